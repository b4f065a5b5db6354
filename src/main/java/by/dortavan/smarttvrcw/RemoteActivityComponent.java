package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.BaseFragment;

/**
 * Subcomponent created per activity whose only injection target is BaseFragment.
 */
public interface RemoteActivityComponent {



    /**
     * Injects dependencies into the given fragment.
     * @param baseFragment BaseFragment
     */
    void inject(BaseFragment baseFragment);
}

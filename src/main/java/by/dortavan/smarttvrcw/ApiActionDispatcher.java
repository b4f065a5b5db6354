/*
 * Contract for handing an API action off to be carried out.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.data.remote.action.AbsApiAction;

public interface ApiActionDispatcher {
    void dispatch(AbsApiAction action);
}

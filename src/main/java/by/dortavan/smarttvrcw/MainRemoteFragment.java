/*
 * Full remote-control screen. Each button, the volume and channel rockers and the joystick turn a
 * press into a command string, which sendCommand() wraps in a SoundRemoteAction and hands to
 * RemoteControlService through startService. Four commands (info, prech, 3xSpeed and factory) go
 * through sendPremiumCommand(). It calls isAvailable() and then isSubscribed() on the billing
 * manager, and sends the command only when the product is owned; otherwise it shows the purchase
 * dialog. The rocker listeners are built in onCreate() because onCreateView() attaches them to the
 * DoubledButton views, and the fragment lifecycle calls onCreate() first.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.dortavan.smarttvrcw.presentation.BaseFragment;
import by.dortavan.smarttvrcw.presentation.view.DirectionListener;
import by.dortavan.smarttvrcw.presentation.view.DoubledButton;
import by.dortavan.smarttvrcw.presentation.view.Joystick;
import by.dortavan.smarttvrcw.presentation.view.JoystickDirection;
import by.dortavan.smarttvrcw.presentation.view.JoystickListener;
import by.dortavan.smarttvrcw.remotecontrol.RemoteControlService;
import by.dortavan.smarttvrcw.remotecontrol.actions.SoundRemoteAction;

public class MainRemoteFragment extends BaseFragment implements View.OnClickListener, JoystickListener {

    public static Fragment newInstance() {
        return new MainRemoteFragment();
    }

    private DirectionListener volumeListener;
    private DirectionListener channelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel rocker maps UP and DOWN to channelUp and channelDown; any other direction
        // sends nothing.
        channelListener = direction -> {
            switch (direction) {
                case UP:
                    sendCommand("channelUp");
                    break;
                case DOWN:
                    sendCommand("channelDown");
                    break;
                default:
            }
        };
        // Same pattern for the volume rocker, using volumeUp and volumeDown.
        volumeListener = direction -> {
            switch (direction) {
                case UP:
                    sendCommand("volumeUp");
                    break;
                case DOWN:
                    sendCommand("volumeDown");
                    break;
                default:
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_main_remote, container, false);
        // All plain buttons share this fragment as their click listener, and onClick() tells them
        // apart by view id.
        v.findViewById(R.id.btnPower).setOnClickListener(this);//          включение/ выключение
        v.findViewById(R.id.btnMute).setOnClickListener(this);//            включение/выключение звука
        v.findViewById(R.id.btnMenu).setOnClickListener(this);//             меню
        v.findViewById(R.id.btnFactory).setOnClickListener(this);
        v.findViewById(R.id.btnHub).setOnClickListener(this);
        v.findViewById(R.id.btnReturn).setOnClickListener(this);//           возврат
        v.findViewById(R.id.btn3xSpeed).setOnClickListener(this);//          ускорение
        v.findViewById(R.id.btnSource).setOnClickListener(this);//           источник сигнала
        v.findViewById(R.id.btnExit).setOnClickListener(this);//             выход
        v.findViewById(R.id.btnTools).setOnClickListener(this);//            настройка
        v.findViewById(R.id.btn1).setOnClickListener(this);
        v.findViewById(R.id.btn2).setOnClickListener(this);
        v.findViewById(R.id.btn3).setOnClickListener(this);
        v.findViewById(R.id.btn4).setOnClickListener(this);
        v.findViewById(R.id.btn5).setOnClickListener(this);
        v.findViewById(R.id.btn6).setOnClickListener(this);
        v.findViewById(R.id.btn7).setOnClickListener(this);
        v.findViewById(R.id.btn8).setOnClickListener(this);
        v.findViewById(R.id.btn9).setOnClickListener(this);
        v.findViewById(R.id.btn0).setOnClickListener(this);
        v.findViewById(R.id.btnInfo).setOnClickListener(this);//            информация о канале
        v.findViewById(R.id.btnPreCh).setOnClickListener(this);//            предыдущий канал

        ((DoubledButton) v.findViewById(R.id.btnVolume)).setListener(volumeListener);
        ((DoubledButton) v.findViewById(R.id.btnChannel)).setListener(channelListener);

        ((Joystick) v.findViewById(R.id.joystick)).setListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports MAIN as the app state each time this screen resumes; the mini screen reports
        // MINI.
        analytics.setValue("APP STATE","MAIN");
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Each id registered in onCreateView() has a case here, and each digit button sends its
        // own digit as the command.
        switch (view.getId()) {

            case R.id.btnInfo:
                sendPremiumCommand("info");
                break;
            case R.id.btnPreCh:
                sendPremiumCommand("prech");
                break;
            case R.id.btn1:
                sendCommand("1");
                break;
            case R.id.btn2:
                sendCommand("2");
                break;
            case R.id.btn3:
                sendCommand("3");
                break;
            case R.id.btn4:
                sendCommand("4");
                break;
            case R.id.btn5:
                sendCommand("5");
                break;
            case R.id.btn6:
                sendCommand("6");
                break;
            case R.id.btn7:
                sendCommand("7");
                break;
            case R.id.btn8:
                sendCommand("8");
                break;
            case R.id.btn9:
                sendCommand("9");
                break;
            case R.id.btn0:
                sendCommand("0");
                break;
            case R.id.btnTools:
                sendCommand("tools");
                break;
            case R.id.btnExit:
                sendCommand("exit");
                break;
            case R.id.btnMute:
                sendCommand("mute");
                break;
            case R.id.btnMenu:
                sendCommand("menu");
                break;
            case R.id.btnHub:
                sendCommand("hub");
                break;
            case R.id.btn3xSpeed:
                sendPremiumCommand("3xSpeed");
                break;
            case R.id.btnFactory:
                sendPremiumCommand("factory");
                break;
            case R.id.btnReturn:
                sendCommand("return");
                break;
            case R.id.btnSource:
                sendCommand("source");
                break;
            case R.id.btnPower:
                sendCommand("power");
                break;
        }
    }

    private void sendPremiumCommand(String command) {
        // The return value is ignored. With BillingManager2 this call reloads owned purchases from
        // Google, so isSubscribed() sees a current list.
        settings.getBillingManager().isAvailable();
        if (settings.getBillingManager().isSubscribed()) {
            sendCommand(command);
        } else {
            // The command is dropped, not queued, when the product is not owned.
            showPurchaseDialog();
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void sendCommand(String command) {
        // Starts the service once per press with a new action. getContext() must be non-null, so
        // this works only while the fragment is attached.
        getContext().startService(RemoteControlService.createIntent(getContext(), new SoundRemoteAction(command)));
    }

    @Override
    public final void onDirectionChanged(JoystickDirection direction) {
        // Joystick directions map to navigation commands, with OK sending ok. There is no default,
        // so any other value sends nothing.
        switch (direction) {
            case DOWN:
                sendCommand("down");
                break;
            case OK:
                sendCommand("ok");
                break;
            case UP:
                sendCommand("up");
                break;
            case LEFT:
                sendCommand("left");
                break;
            case RIGHT:
                sendCommand("right");
                break;
        }
    }
}

/*
 * Compact remote screen that uses the same command strings and premium gating as the full screen,
 * minus the digit buttons. Button clicks, the volume and channel rockers and the joystick each
 * become a command string. sendCommand() wraps that string in a SoundRemoteAction and starts
 * RemoteControlService with it. info, prech, 3xSpeed and factory are premium: sendPremiumCommand()
 * calls isAvailable() and sends only if isSubscribed() is true, otherwise it shows the purchase
 * dialog.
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

public class MiniRemoteFragment extends BaseFragment implements View.OnClickListener, JoystickListener {

    public static Fragment newInstance() {
        return new MiniRemoteFragment();
    }

    private DirectionListener volumeListener;
    private DirectionListener channelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listeners are created here so they exist before onCreateView() hands them to the
        // DoubledButton views. UP and DOWN map to channel commands, and other directions are
        // ignored.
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

        // Volume rocker counterpart, sending volumeUp and volumeDown.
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
    public void onAttach(Context context) {
        // Only delegates to the superclass.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_mini_remote, container, false);
        v.findViewById(R.id.btnPower).setOnClickListener(this); //включение/выключение
        v.findViewById(R.id.btnMute).setOnClickListener(this);//включение/выключение звука
        v.findViewById(R.id.btnMenu).setOnClickListener(this);//меню
        v.findViewById(R.id.btnFactory).setOnClickListener(this);
        v.findViewById(R.id.btnHub).setOnClickListener(this);
        v.findViewById(R.id.btnReturn).setOnClickListener(this);//возврат
        v.findViewById(R.id.btn3xSpeed).setOnClickListener(this);//ускорение
        v.findViewById(R.id.btnSource).setOnClickListener(this);//источник сигнала
        v.findViewById(R.id.btnExit).setOnClickListener(this);//выход
        v.findViewById(R.id.btnTools).setOnClickListener(this);//настройка
        ((DoubledButton) v.findViewById(R.id.btnVolume)).setListener(volumeListener);
        ((DoubledButton) v.findViewById(R.id.btnChannel)).setListener(channelListener);
        // info and prech are wired after the rockers, but onClick() handles them like the other
        // buttons.
        v.findViewById(R.id.btnInfo).setOnClickListener(this);
        v.findViewById(R.id.btnPreCh).setOnClickListener(this);
        ((Joystick) v.findViewById(R.id.joystick)).setListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags the app state as MINI whenever this screen resumes.
        analytics.setValue("APP STATE","MINI");
    }


    @Override
    public void onClick(View view) {
        // There are no digit cases because this layout wires no digit buttons.
        switch (view.getId()) {
            case R.id.btnInfo:
                sendPremiumCommand("info");
                break;
            case R.id.btnPreCh:
                sendPremiumCommand("prech");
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

    @Override
    public final void onDirectionChanged(JoystickDirection direction) {
        // Directions not listed here send nothing.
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

    private void sendPremiumCommand(String command) {
        // The return value is ignored. With BillingManager2 the call reloads owned purchases, so
        // the next check uses current data.
        settings.getBillingManager().isAvailable();
        if (settings.getBillingManager().isSubscribed()) {
            sendCommand(command);
        } else {
            // The command is neither sent nor kept when the product is not owned.
            showPurchaseDialog();
        }
    }

    private void sendCommand(String command) {
        // Starts the service once per press; the fragment must be attached so that getContext() is
        // non-null.
        getContext().startService(RemoteControlService.createIntent(getContext(), new SoundRemoteAction(command)));
    }
}

/*
 * Hosts three fragment tabs and publishes the day's step count on EventBus. It starts
 * TodayStepService and binds to it, posts the count once on connection, then polls every
 * reportIntervalMs. Each poll posts an IntValue only when the count has changed. onDestroy stops
 * the polling and unbinds.
 */
package com.pelrara.town;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.pelrara.town.event.IntValue;
import com.pelrara.town.main.ClockFragment;
import com.pelrara.town.main.LuckFragment;
import com.pelrara.town.main.WalkFragment;
import com.ming.tabview.widget.TabContainerView;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import org.greenrobot.eventbus.EventBus;

public class TabMainActivity extends AppCompatActivity {

    private ISportStepInterface stepService;

    /**
     * Poll period in milliseconds, used for the first poll after connecting and for every later
     * one.
     */
    private long reportIntervalMs = 3000;

    /**
     * Created while the activity is built on the main thread, so polls, and the EventBus posts
     * they make, run there.
     */
    private Handler stepHandler = new Handler(new StepCallback());

    /**
     * Last count posted; each poll compares against it so that unchanged values are not posted
     * again.
     */
    private int stepCount;

    private ServiceConnection conn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);

        TabContainerView tabContainerView = findViewById(R.id.tab_container);

        Fragment[] fragments = new Fragment[]{

                new ClockFragment(), new LuckFragment(), new WalkFragment()
        };

        com.ming.tabview.a.b adapter = new com.ming.tabview.a.b(getSupportFragmentManager(), fragments);

        adapter.a(5);


        tabContainerView.a(adapter);

        tabContainerView.a(new com.ming.tabview.b.a() {
            @Override
            public void a(com.ming.tabview.widget.a item) {

            }
        });

        // The same intent is used to start and to bind. Starting keeps the service running after
        // unbinding, and binding gives the interface for reading steps.
        Intent intent = new Intent(this, TodayStepService.class);

        startService(intent);


        conn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                stepService = ISportStepInterface.Stub.asInterface(service);


                try {
                    stepCount = stepService.getCurrentTimeSportStep();
                    // The first count is posted even if it is zero, so subscribers get an initial
                    // value; later polls post only changes.
                    EventBus.getDefault().post(new IntValue(stepCount));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Starts the polling chain that StepCallback keeps renewing.
                stepHandler.sendEmptyMessageDelayed(0, reportIntervalMs);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        bindService(intent, conn, BIND_AUTO_CREATE);


    }

    /**
     * Ends the step polling and the binding; the service itself keeps running, as it was started.
     */
    @Override
    protected void onDestroy() {
        stepHandler.removeCallbacksAndMessages(null);
        unbindService(conn);
        super.onDestroy();
    }

    class StepCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (stepService != null) {
                        // A failed call keeps the last count, so no false zero is posted.
                        int currentStepCount = stepCount;
                        try {
                            currentStepCount = stepService.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        if (stepCount != currentStepCount) {
                            stepCount = currentStepCount;
                            EventBus.getDefault().post(new IntValue(stepCount));
                        }
                    }

                    // Rescheduled even while the service is null, so polling continues until a
                    // binder arrives, and until onDestroy drops the pending poll.
                    stepHandler.sendEmptyMessageDelayed(0, reportIntervalMs);
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this, which does
            // nothing for a plain Handler.
            return false;
        }
    }
}

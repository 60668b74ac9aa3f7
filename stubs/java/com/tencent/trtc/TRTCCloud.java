/* Stand-in (stubs/) for TRTC's TRTCCloud: rooms within this process, with the room events and solid-colour video views; no audio or video is sent. */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clouds that enter the same room id meet there: each hears of the others entering and leaving
 * and of their audio (startLocalAudio) and video (startLocalPreview) coming and going. Events are
 * posted on the main looper to the listener set at that time. The shared instance is one user; a
 * second user of the process (a test's peer) takes createSubCloud().
 */
public class TRTCCloud {

    /** The colour of a view showing the own camera, and of one showing a remote user. */
    private static final int LOCAL_COLOR = Color.rgb(0x37, 0x47, 0x4F);
    private static final int REMOTE_COLOR = Color.rgb(0x1B, 0x5E, 0x20);

    /** The clouds in each room, by room id. */
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TXCloudVideoView localView;
    private String userId;
    /** Null outside a room. */
    private Integer roomId;
    private boolean audio;
    private boolean video;

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    /** Leaves the shared instance's room, if any, and drops it. */
    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.listener = null;
            shared.exitRoom();
            shared = null;
        }
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /** No video is encoded here. */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener current = listener;
                if (current != null) {
                    event.send(current);
                }
            }
        });
    }

    /** Posts event to the other clouds in this one's room. */
    private void tellOthers(Event event) {
        synchronized (ROOMS) {
            if (roomId == null) {
                return;
            }
            for (TRTCCloud other : ROOMS.get(roomId)) {
                if (other != this) {
                    other.post(event);
                }
            }
        }
    }

    /** Enters params.roomId as params.userId (leaving any room this cloud is in). */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final String me = params.userId;
        synchronized (ROOMS) {
            leaveRoom();
            userId = me;
            roomId = params.roomId;
            List<TRTCCloud> room = ROOMS.get(roomId);
            if (room == null) {
                room = new ArrayList<>();
                ROOMS.put(roomId, room);
            }
            for (TRTCCloud other : room) {
                final String id = other.userId;
                other.post(l -> l.onRemoteUserEnterRoom(me));
                post(l -> l.onRemoteUserEnterRoom(id));
                if (other.audio) {
                    post(l -> l.onUserAudioAvailable(id, true));
                }
                if (other.video) {
                    post(l -> l.onUserVideoAvailable(id, true));
                }
            }
            room.add(this);
            if (audio) {
                tellOthers(l -> l.onUserAudioAvailable(me, true));
            }
            if (video) {
                tellOthers(l -> l.onUserVideoAvailable(me, true));
            }
        }
    }

    /** Takes this cloud out of its room, if it is in one, telling the others. */
    private void leaveRoom() {
        synchronized (ROOMS) {
            if (roomId == null) {
                return;
            }
            final String me = userId;
            if (video) {
                tellOthers(l -> l.onUserVideoAvailable(me, false));
            }
            if (audio) {
                tellOthers(l -> l.onUserAudioAvailable(me, false));
            }
            tellOthers(l -> l.onRemoteUserLeaveRoom(me, 0));
            List<TRTCCloud> room = ROOMS.get(roomId);
            room.remove(this);
            if (room.isEmpty()) {
                ROOMS.remove(roomId);
            }
            roomId = null;
        }
    }

    /** Leaves the room, stopping the own audio and video and every remote view. */
    public void exitRoom() {
        leaveRoom();
        audio = false;
        video = false;
        if (localView != null) {
            localView.setBackgroundColor(Color.TRANSPARENT);
            localView = null;
        }
        for (TXCloudVideoView view : remoteViews.values()) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        remoteViews.clear();
    }

    public void startLocalAudio(int quality) {
        if (!audio) {
            audio = true;
            final String me = userId;
            tellOthers(l -> l.onUserAudioAvailable(me, true));
        }
    }

    public void stopLocalAudio() {
        if (audio) {
            audio = false;
            final String me = userId;
            tellOthers(l -> l.onUserAudioAvailable(me, false));
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (view != null) {
            view.setBackgroundColor(LOCAL_COLOR);
        }
        localView = view;
        if (!video) {
            video = true;
            final String me = userId;
            tellOthers(l -> l.onUserVideoAvailable(me, true));
        }
    }

    public void stopLocalPreview() {
        if (localView != null) {
            localView.setBackgroundColor(Color.TRANSPARENT);
            localView = null;
        }
        if (video) {
            video = false;
            final String me = userId;
            tellOthers(l -> l.onUserVideoAvailable(me, false));
        }
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        view.setBackgroundColor(REMOTE_COLOR);
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}

/*
 * Routes media-button broadcasts to the 360 video player screens. The key event is read from the
 * intent, and its key code picks a branch. Two static flags on BaseGalleryActivity steer each
 * branch. mVideoPlayerEntry chooses between VideoPlayer360Activity and
 * VideoPlayer360PreviewActivity. remoteControllcall is flipped by each handled event, so handled
 * events alternate between arming and firing.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.videoplayer360;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.samsung.android.samsunggear360manager.app.BaseGalleryActivity;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.d("devCallFromRemoteControl","devCallFromRemoteControl...");
            // remoteControllcall toggles on every event, so only every second event triggers an action
            if(keyEvent.getKeyCode() == 87){
                Log.d("devCallFromRemoteControl","devCallFromRemoteControl...NEXT");
                // Next only acts in the full player; when mVideoPlayerEntry is false the event is
                // dropped without touching remoteControllcall, so the toggle keeps its phase.
                if(BaseGalleryActivity.mVideoPlayerEntry){
                    // The flag is one field shared by all three branches, so a next event can arm
                    // it and a following previous or play/pause event then fires.
                    if(BaseGalleryActivity.remoteControllcall) {
                        BaseGalleryActivity.remoteControllcall = false;
                        VideoPlayer360Activity.getInstance().NextButtonAction();
                    }else {
                        BaseGalleryActivity.remoteControllcall = true;
                    }
                }
            }else if(keyEvent.getKeyCode() == 88){
                Log.d("devCallFromRemoteControl","devCallFromRemoteControl...PREVIOUS");
                // Like next, previous is dropped outside the full player without flipping the
                // toggle.
                if(BaseGalleryActivity.mVideoPlayerEntry){
                    if(BaseGalleryActivity.remoteControllcall) {
                        BaseGalleryActivity.remoteControllcall = false;
                        VideoPlayer360Activity.getInstance().PreviousButtonAction();
                    }else {
                        BaseGalleryActivity.remoteControllcall = true;
                    }
                }
            }else if(keyEvent.getKeyCode() == 79 || keyEvent.getAction() == 0){

                // This branch is taken for key code 79 with any action, and for any other key
                // whose action is 0.
                if(BaseGalleryActivity.mVideoPlayerEntry){
                    if(BaseGalleryActivity.remoteControllcall) {
                        Log.d("devCallFromRemoteControl","devCallFromRemoteControl...");
                        BaseGalleryActivity.remoteControllcall =false;
                        VideoPlayer360Activity.getInstance().PlayPauseFromRemoteControl();
                    }else {
                        BaseGalleryActivity.remoteControllcall = true;
                    }
                }else if(!BaseGalleryActivity.mVideoPlayerEntry){
                    if(BaseGalleryActivity.remoteControllcall) {
                        Log.d("devCallFromRemoteControl","devCallFromRemoteControl...");
                        BaseGalleryActivity.remoteControllcall =false;
                        VideoPlayer360PreviewActivity.getInstance().PlayPauseFromRemoteControl();
                    }else {
                        BaseGalleryActivity.remoteControllcall = true;
                    }
                }
            }
        }
    }
}

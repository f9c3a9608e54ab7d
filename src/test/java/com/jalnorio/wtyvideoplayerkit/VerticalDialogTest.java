/*
 * Covers two dialogs raised through the page bridge on the vertical player.
 * playLearnDurationReminder pauses playback and shows a ContinueStudyDialog whose only button
 * resumes and reports back. playVideoConfig with allowLearn '0' on a sequential course releases
 * the player, shows a blocking overlay and raises a SerialOrderLearningDialog, whose positive
 * button asks the page to close. The last test repeats the block on a second activity to check the
 * close request reaches the new page.
 */
package com.jalnorio.wtyvideoplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalnorio.wtyvideoplayerkit.dialog.ContinueStudyDialog;
import com.jalnorio.wtyvideoplayerkit.dialog.SerialOrderLearningDialog;
import com.jalnorio.wtyvideoplayerkit.mediaplayer.videovertical.BigVideoPlayViewVertical;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * playLearnDurationReminder (pause and the continue dialog) and the sequential-learning block
 * (playVideoConfig with allowLearn "0": the order dialog and the released player).
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalDialogTest extends VerticalTestBase {
    @Test
    public void theDurationReminderPausesUntilContinueIsPressed() throws Exception {
        media("http://127.0.0.1/v/a.mp4", 60000);
        open("{}", item("a", "http://127.0.0.1/v/a.mp4"));
        play("a");
        BigVideoPlayViewVertical player = child(BigVideoPlayViewVertical.class);

        // durationTime 30 is expected to appear in the dialog's message.
        send("playLearnDurationReminder", "{durationTime:30}");
        assertFalse(player.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContinueStudyDialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("30"));
        // There is no second choice: only continuing dismisses the reminder.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());

        // Continuing resumes play, dismisses the dialog and reports playLearnDurationReminderEvent
        // with no message.
        dialog.findViewById(R.id.dialog_positive).performClick();
        idle(0);
        assertTrue(player.isPlaying());
        assertFalse(dialog.isShowing());
        assertEquals("{\"type\":\"playLearnDurationReminderEvent\"}", page().toString());
    }

    @Test
    public void anItemOutOfOrderReleasesThePlayerAndAsksToGoBack() throws Exception {
        media("http://127.0.0.1/v/b.mp4", 60000);
        // Item b is played first on a sequential course; only b has media, so b is the item
        // blocked.
        open("{sequentialLearn:true}", item("a", "http://127.0.0.1/v/a.mp4"), item("b", "http://127.0.0.1/v/b.mp4"));
        play("b");
        BigVideoPlayViewVertical player = child(BigVideoPlayViewVertical.class);

        // Blocking releases the player: it stops, its duration reads 0 and the allow-learn overlay
        // is shown.
        send("playVideoConfig", "{allowLearn:'0'}");
        assertFalse(player.isPlaying());
        assertEquals(0, player.getDurition());
        assertEquals(View.VISIBLE, player.findViewById(R.id.vertical_allow_learn).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SerialOrderLearningDialog);
        // The negative button only dismisses the dialog.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());

        // Sending the same config again shows the dialog again.
        send("playVideoConfig", "{allowLearn:'0'}");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button dismisses it and asks the page to close.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("{\"type\":\"closeEventListenerEvent\"}", page().toString());
    }

    @Test
    public void aSecondVideoPageGetsTheOrderDialogsGoBack() throws Exception {
        open("{}", item("a", "http://127.0.0.1/v/a.mp4"));
        // The first video page is closed and its activity destroyed before openVideoPage builds a
        // second one.
        send("closeWin", null);
        controller.pause().stop().destroy();
        openVideoPage();

        media("http://127.0.0.1/v/b.mp4", 60000);
        open("{sequentialLearn:true}", item("a", "http://127.0.0.1/v/a.mp4"), item("b", "http://127.0.0.1/v/b.mp4"));
        play("b");
        send("playVideoConfig", "{allowLearn:'0'}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The close request is read from the second page after the first activity was destroyed.
        assertEquals("{\"type\":\"closeEventListenerEvent\"}", page().toString());
    }
}

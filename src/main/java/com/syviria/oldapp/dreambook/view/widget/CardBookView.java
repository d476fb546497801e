package com.syviria.oldapp.dreambook.view.widget;

import android.os.Handler;
import android.os.Looper;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Audio;

/**
 * Runs the question round of a look or listen flash card: the prompt sound ("look" or "listen"),
 * then the card's track audio, then a wait for the child's tap; when the wait runs out without an
 * answer, the round starts again from the prompt.
 */
public class CardBookView {

    private static final long ANSWER_WAIT_MS = 8000;
    private static final int STEP_PROMPT = 0;
    private static final int STEP_AUDIO = 1;
    private static final int STEP_WAIT = 2;

    private final FlashCardsActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReplay = new Runnable() {
        @Override
        public void run() {
            replayAudio();
        }
    };
    private Audio mAudio;
    private int mStep = STEP_PROMPT;

    public CardBookView(FlashCardsActivity activity, Audio audio) {
        mActivity = activity;
        mAudio = audio;
    }

    public Audio getAudio() {
        return mAudio;
    }

    /** Starts the round with the prompt sound. */
    public void play() {
        stopTimer();
        mStep = STEP_PROMPT;
        mActivity.playAudio(mActivity.getCardType() == MXRConstant.CARD_TYPE.LISTEN ? R.raw.card_listen : R.raw.card_look);
    }

    /** Called when the current sound has ended: the prompt leads to the track audio, which leads to the wait. */
    public void playNextAudio() {
        if (mStep == STEP_PROMPT) {
            mStep = STEP_AUDIO;
            mActivity.stopAudio(false);
            mActivity.playAudio(mAudio);
        } else if (mStep == STEP_AUDIO) {
            mStep = STEP_WAIT;
            stopTimer();
            mHandler.postDelayed(mReplay, ANSWER_WAIT_MS);
        }
    }

    public void replayAudio() {
        play();
    }

    public void resetData(Audio audio, boolean play) {
        mAudio = audio;
        stopTimer();
        resetAudio();
        if (play) {
            play();
        }
    }

    public void resetAudio() {
        mStep = STEP_PROMPT;
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mReplay);
    }
}

/*
 * A plain holder for one PK round's result: the player's and the opponent's detail records, the
 * submitted answers and the original question. It has no logic of its own. Each field is read and
 * written only through its getter and setter, and stays null until set.
 */
package com.syviria.react.model;

import com.syviria.oldapp.dreambook.model.ExamTest;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.RandomOpponent;

public class PkResult {
    private RandomOpponent mineResult;// 我的pk详情
    private RandomOpponent randomOpponentResult;// 人机pk详情
    private PassThrough submitResult;// 提交的答案
    private ExamTest pkQuestionLibModel;// 原题

    public RandomOpponent getMineResult() {
        return mineResult;
    }

    public void setMineResult(RandomOpponent mineResult) {
        this.mineResult = mineResult;
    }

    public RandomOpponent getRandomOpponentResult() {
        return randomOpponentResult;
    }

    public void setRandomOpponentResult(RandomOpponent randomOpponentResult) {
        this.randomOpponentResult = randomOpponentResult;
    }

    public PassThrough getSubmitResult() {
        return submitResult;
    }

    public void setSubmitResult(PassThrough submitResult) {
        this.submitResult = submitResult;
    }

    public ExamTest getPkQuestionLibModel() {
        return pkQuestionLibModel;
    }

    public void setPkQuestionLibModel(ExamTest pkQuestionLibModel) {
        this.pkQuestionLibModel = pkQuestionLibModel;
    }
}

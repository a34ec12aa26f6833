/*
 * Plain data holder for one row of eight envelope slots: a nullable id and 24 long values, three
 * per slot. Every slot repeats the same triple of duration, remaining seconds and last-claim time.
 * The 25-argument constructor takes these slot by slot in exactly the field order: the id, then
 * stepOne, stepOneCur and stepOneTime, then stepTwo's triple, and so on. The fields are
 * package-private, so code in the same package can read or write them without going through the
 * accessors.
 */
package com.pelrara.town.DataBean;

/**
 * Eight timed envelopes in one row. For slot k, stepK is its duration in seconds, stepKCur the
 * seconds left (0 = claimable) and stepKTime the epoch milliseconds it was last claimed.
 */
public class RedEnvelope {
    /**
     * A null id marks a row that has no key yet.
     */
    Long id;
    /**
     * The three longs of a slot belong together. For example, with stepOne 600 and stepOneCur 240,
     * 360 of the 600 seconds have passed under the meanings given in the class comment.
     */
    long stepOne, stepOneCur, stepOneTime;
    long stepTwo, stepTwoCur, stepTwoTime;
    long stepThree, stepThreeCur, stepThreeTime;
    long stepFour, stepFourCur, stepFourTime;
    long stepFive, stepFiveCur, stepFiveTime;
    long stepSix, stepSixCur, stepSixTime;
    long stepSeven, stepSevenCur, stepSevenTime;
    long stepEight, stepEightCur, stepEightTime;

    /**
     * Leaves all 24 longs at 0, which under the class comment's meanings makes every slot
     * zero-length and claimable until the values are set.
     */
    public RedEnvelope() {
    }

    /**
     * Arguments must follow the slots one to eight, each as duration, remaining, time. Because all
     * 24 share the type long, swapping two of them still compiles and silently stores values in
     * the wrong fields.
     */
    public RedEnvelope(Long id,
            long stepOne, long stepOneCur, long stepOneTime,
            long stepTwo, long stepTwoCur, long stepTwoTime,
            long stepThree, long stepThreeCur, long stepThreeTime,
            long stepFour, long stepFourCur, long stepFourTime,
            long stepFive, long stepFiveCur, long stepFiveTime,
            long stepSix, long stepSixCur, long stepSixTime,
            long stepSeven, long stepSevenCur, long stepSevenTime,
            long stepEight, long stepEightCur, long stepEightTime) {
        // Assignments run in the same slot-by-slot order as the parameter list, which makes a
        // misplaced argument easy to spot against the field declarations.
        this.id = id;
        this.stepOne = stepOne;
        this.stepOneCur = stepOneCur;
        this.stepOneTime = stepOneTime;
        this.stepTwo = stepTwo;
        this.stepTwoCur = stepTwoCur;
        this.stepTwoTime = stepTwoTime;
        this.stepThree = stepThree;
        this.stepThreeCur = stepThreeCur;
        this.stepThreeTime = stepThreeTime;
        this.stepFour = stepFour;
        this.stepFourCur = stepFourCur;
        this.stepFourTime = stepFourTime;
        this.stepFive = stepFive;
        this.stepFiveCur = stepFiveCur;
        this.stepFiveTime = stepFiveTime;
        this.stepSix = stepSix;
        this.stepSixCur = stepSixCur;
        this.stepSixTime = stepSixTime;
        this.stepSeven = stepSeven;
        this.stepSevenCur = stepSevenCur;
        this.stepSevenTime = stepSevenTime;
        this.stepEight = stepEight;
        this.stepEightCur = stepEightCur;
        this.stepEightTime = stepEightTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accessors come as the same triple for each slot and copy the value with no range check, so a
     * negative or oversized long is stored exactly as given.
     */
    public long getStepOne() {
        return stepOne;
    }

    public void setStepOne(long stepOne) {
        this.stepOne = stepOne;
    }

    public long getStepOneCur() {
        return stepOneCur;
    }

    public void setStepOneCur(long stepOneCur) {
        this.stepOneCur = stepOneCur;
    }

    /**
     * stepOneTime is a plain long; nothing here converts or validates it as a timestamp.
     */
    public long getStepOneTime() {
        return stepOneTime;
    }

    public void setStepOneTime(long stepOneTime) {
        this.stepOneTime = stepOneTime;
    }

    public long getStepTwo() {
        return stepTwo;
    }

    public void setStepTwo(long stepTwo) {
        this.stepTwo = stepTwo;
    }

    public long getStepTwoCur() {
        return stepTwoCur;
    }

    public void setStepTwoCur(long stepTwoCur) {
        this.stepTwoCur = stepTwoCur;
    }

    public long getStepTwoTime() {
        return stepTwoTime;
    }

    public void setStepTwoTime(long stepTwoTime) {
        this.stepTwoTime = stepTwoTime;
    }

    public long getStepThree() {
        return stepThree;
    }

    public void setStepThree(long stepThree) {
        this.stepThree = stepThree;
    }

    public long getStepThreeCur() {
        return stepThreeCur;
    }

    public void setStepThreeCur(long stepThreeCur) {
        this.stepThreeCur = stepThreeCur;
    }

    public long getStepThreeTime() {
        return stepThreeTime;
    }

    public void setStepThreeTime(long stepThreeTime) {
        this.stepThreeTime = stepThreeTime;
    }

    public long getStepFour() {
        return stepFour;
    }

    public void setStepFour(long stepFour) {
        this.stepFour = stepFour;
    }

    public long getStepFourCur() {
        return stepFourCur;
    }

    public void setStepFourCur(long stepFourCur) {
        this.stepFourCur = stepFourCur;
    }

    public long getStepFourTime() {
        return stepFourTime;
    }

    public void setStepFourTime(long stepFourTime) {
        this.stepFourTime = stepFourTime;
    }

    public long getStepFive() {
        return stepFive;
    }

    public void setStepFive(long stepFive) {
        this.stepFive = stepFive;
    }

    public long getStepFiveCur() {
        return stepFiveCur;
    }

    public void setStepFiveCur(long stepFiveCur) {
        this.stepFiveCur = stepFiveCur;
    }

    public long getStepFiveTime() {
        return stepFiveTime;
    }

    public void setStepFiveTime(long stepFiveTime) {
        this.stepFiveTime = stepFiveTime;
    }

    public long getStepSix() {
        return stepSix;
    }

    public void setStepSix(long stepSix) {
        this.stepSix = stepSix;
    }

    public long getStepSixCur() {
        return stepSixCur;
    }

    public void setStepSixCur(long stepSixCur) {
        this.stepSixCur = stepSixCur;
    }

    public long getStepSixTime() {
        return stepSixTime;
    }

    public void setStepSixTime(long stepSixTime) {
        this.stepSixTime = stepSixTime;
    }

    public long getStepSeven() {
        return stepSeven;
    }

    public void setStepSeven(long stepSeven) {
        this.stepSeven = stepSeven;
    }

    public long getStepSevenCur() {
        return stepSevenCur;
    }

    public void setStepSevenCur(long stepSevenCur) {
        this.stepSevenCur = stepSevenCur;
    }

    public long getStepSevenTime() {
        return stepSevenTime;
    }

    public void setStepSevenTime(long stepSevenTime) {
        this.stepSevenTime = stepSevenTime;
    }

    public long getStepEight() {
        return stepEight;
    }

    public void setStepEight(long stepEight) {
        this.stepEight = stepEight;
    }

    public long getStepEightCur() {
        return stepEightCur;
    }

    public void setStepEightCur(long stepEightCur) {
        this.stepEightCur = stepEightCur;
    }

    /**
     * Slot eight ends the sequence. Adding a ninth slot means new fields, a longer constructor and
     * matching accessors, all in the same triple pattern.
     */
    public long getStepEightTime() {
        return stepEightTime;
    }

    public void setStepEightTime(long stepEightTime) {
        this.stepEightTime = stepEightTime;
    }
}

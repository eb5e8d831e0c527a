/*
 * Holds one reading: number and state as text, time as a long in milliseconds.
 */
package app.model;

public class MeasureRecord {

    public String rateNumber;
    public String rateState;
    public long rateTime;

    public MeasureRecord() {
    }


}

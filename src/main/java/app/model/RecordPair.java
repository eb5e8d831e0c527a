/*
 * Holds two int values, both zero until assigned.
 */
package app.model;

public class RecordPair {
    public int first;
    public int second;

    public RecordPair(){};

}

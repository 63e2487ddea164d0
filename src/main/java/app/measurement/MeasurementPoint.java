/*
 * An immutable pair of a timestamp and a sequence number, with value equality over both fields.
 * The timestamp can repeat, so the sequence number is what tells points apart. hashCode and equals
 * use the same two fields, so points can serve as map keys.
 */
package app.measurement;

public class MeasurementPoint {

    public final long mTimestamp;

    public final int mSequenceNumber;

    public MeasurementPoint(long timestamp, int sequenceNumber) {
        mTimestamp = timestamp;
        mSequenceNumber = sequenceNumber;
    }

    public int getSequenceNumber() {
        return mSequenceNumber;
    }

    public long getTimestamp() {
        return mTimestamp;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MeasurementPoint that = (MeasurementPoint) o;

        // The sequence number is compared first; points with equal timestamps still differ when
        // their sequence numbers differ.
        if (mSequenceNumber != that.mSequenceNumber) return false;
        return mTimestamp == that.mTimestamp;
    }

    @Override
    public int hashCode() {
        int result = mSequenceNumber;
        // Folds the 64-bit timestamp into 32 bits by XORing its halves. Example: sequence 2 and
        // timestamp 5 give 2*31 + 5 = 67.
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "MeasurementPoint{" +
                "sequenceNumber=" + mSequenceNumber +
                ", timestamp=" + mTimestamp +
                '}';
    }
}

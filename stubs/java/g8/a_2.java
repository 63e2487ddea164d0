// Stand-in for ML Kit's Face under its obfuscated name (ML Kit is not served by the registry): one
// face found, its box in the upright image, its head angles and, when classification was asked
// for, the probabilities that the eyes are open and that it smiles (null otherwise).
package g8;

import android.graphics.Rect;

public final class a_2 {
    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;

    a_2(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
        Float leftEyeOpenProbability, Float rightEyeOpenProbability, Float smilingProbability) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    public Rect getBoundingBox() {
        return new Rect(boundingBox);
    }

    /** Pitch, in degrees. */
    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    /** Yaw, in degrees. */
    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    /** Roll, in degrees. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }
}

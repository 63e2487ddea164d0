// Stand-in for ML Kit's FaceDetectorOptions under its obfuscated name (ML Kit is not served by the
// registry): how the detector works. The builder a_2 sets d (performance mode: 1 fast,
// 2 accurate), b (classification: 1 none, 2 eyes-open and smiling probabilities) and c (the
// smallest face looked for, as its width over the image's), and a builds the options.
package g8;

public final class e {
    private final int performanceMode;
    private final int classificationMode;
    private final float minFaceSize;

    private e(int performanceMode, int classificationMode, float minFaceSize) {
        this.performanceMode = performanceMode;
        this.classificationMode = classificationMode;
        this.minFaceSize = minFaceSize;
    }

    public int getPerformanceMode() {
        return performanceMode;
    }

    public int getClassificationMode() {
        return classificationMode;
    }

    public float getMinFaceSize() {
        return minFaceSize;
    }

    public static class a_2 {
        private int performanceMode = 1;
        private int classificationMode = 1;
        private float minFaceSize = 0.1f;

        public a_2 d(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public a_2 b(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public a_2 c(float minFaceSize) {
            if (minFaceSize <= 0f || minFaceSize > 1f) {
                throw new IllegalArgumentException("minFaceSize must be in (0, 1]: " + minFaceSize);
            }
            this.minFaceSize = minFaceSize;
            return this;
        }

        public e a() {
            return new e(performanceMode, classificationMode, minFaceSize);
        }
    }
}

// Stand-in for ML Kit's FaceDetector under its obfuscated name (ML Kit is not served by the
// registry, and its face model with it): T (process) looks for faces in the frame it is given by
// skin colour. The upright image is read on a grid of at most 160 cells a side; a cell is skin
// when its luma is above 40 and its chroma lies in Cb 77..127, Cr 133..173. Each connected skin
// region at least as wide as the smallest face size, filling at least 45% of its box, and 0.8 to
// 2 times as tall as wide is a face (largest first). Head angles are not estimated (0). With
// classification, an eye counts as open as far as its band of the face (the upper part, the
// subject's left eye on the image's right) holds dark non-skin cells, and the smile follows the
// width of the non-skin run across the mouth band. The answer is a finished Task; after close,
// T fails.
package g8;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d implements Closeable {
    private static final int MAX_CELLS = 160;

    private final e options;
    private volatile boolean closed;

    d(e options) {
        this.options = options;
    }

    /** Finds the faces in an image. */
    public Task<List<a_2>> T(e8.a_2 image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("The face detector is closed"));
        }
        try {
            return Tasks.forResult(detect(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    private List<a_2> detect(e8.a_2 image) {
        Grid grid = new Grid(image);
        int cells = grid.w * grid.h;
        int[] label = new int[cells];
        int[] queue = new int[cells];
        List<int[]> regions = new ArrayList<>();
        int next = 0;
        for (int start = 0; start < cells; start++) {
            if (!grid.skin[start] || label[start] != 0) {
                continue;
            }
            next++;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            label[start] = next;
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1, count = 0;
            while (head < tail) {
                int c = queue[head++];
                int x = c % grid.w;
                int y = c / grid.w;
                count++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] around = {x > 0 ? c - 1 : -1, x < grid.w - 1 ? c + 1 : -1,
                        y > 0 ? c - grid.w : -1, y < grid.h - 1 ? c + grid.w : -1};
                for (int n : around) {
                    if (n >= 0 && grid.skin[n] && label[n] == 0) {
                        label[n] = next;
                        queue[tail++] = n;
                    }
                }
            }
            int boxW = maxX - minX + 1;
            int boxH = maxY - minY + 1;
            float aspect = boxH / (float) boxW;
            if (boxW >= options.getMinFaceSize() * grid.w && count >= 0.45f * boxW * boxH
                    && aspect >= 0.8f && aspect <= 2f && count >= 16) {
                regions.add(new int[]{minX, minY, maxX, maxY, count});
            }
        }
        Collections.sort(regions, (a, b) -> Integer.compare(b[4], a[4]));
        List<a_2> faces = new ArrayList<>(regions.size());
        for (int[] r : regions) {
            Rect box = new Rect(r[0] * grid.step, r[1] * grid.step,
                    Math.min(grid.uprightW, (r[2] + 1) * grid.step), Math.min(grid.uprightH, (r[3] + 1) * grid.step));
            Float leftEye = null;
            Float rightEye = null;
            Float smiling = null;
            if (options.getClassificationMode() == 2) {
                int midX = (r[0] + r[2] + 1) / 2;
                int eyeTop = r[1] + (r[3] - r[1] + 1) / 5;
                int eyeBottom = r[1] + (r[3] - r[1] + 1) / 2;
                rightEye = grid.darkHoleShare(r[0], eyeTop, midX, eyeBottom) / 0.06f;
                leftEye = grid.darkHoleShare(midX, eyeTop, r[2] + 1, eyeBottom) / 0.06f;
                int mouthTop = r[1] + (r[3] - r[1] + 1) * 62 / 100;
                int mouthBottom = r[1] + (r[3] - r[1] + 1) * 85 / 100;
                float mouth = grid.longestHoleRun(r[0], mouthTop, r[2] + 1, mouthBottom) / (float) (r[2] - r[0] + 1);
                smiling = (mouth - 0.25f) / 0.25f;
                leftEye = clamp(leftEye);
                rightEye = clamp(rightEye);
                smiling = clamp(smiling);
            }
            faces.add(new a_2(box, 0f, 0f, 0f, leftEye, rightEye, smiling));
        }
        return faces;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /** The upright image, sampled on a coarse grid: skin or not, and luma, per cell. */
    private static final class Grid {
        final int uprightW;
        final int uprightH;
        final int step;
        final int w;
        final int h;
        final boolean[] skin;
        final int[] luma;

        Grid(e8.a_2 image) {
            int rotation = image.getRotationDegrees();
            int width = image.getWidth();
            int height = image.getHeight();
            boolean turned = rotation == 90 || rotation == 270;
            uprightW = turned ? height : width;
            uprightH = turned ? width : height;
            step = Math.max(1, (Math.max(uprightW, uprightH) + MAX_CELLS - 1) / MAX_CELLS);
            w = uprightW / step;
            h = uprightH / step;
            skin = new boolean[w * h];
            luma = new int[w * h];
            int[] pixels = null;
            Bitmap bitmap = image.getBitmap();
            if (bitmap != null) {
                pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            }
            byte[] nv21 = image.getBytes();
            for (int gy = 0; gy < h; gy++) {
                for (int gx = 0; gx < w; gx++) {
                    int ux = gx * step + step / 2;
                    int uy = gy * step + step / 2;
                    int bx;
                    int by;
                    if (rotation == 90) {
                        bx = uy;
                        by = height - 1 - ux;
                    } else if (rotation == 180) {
                        bx = width - 1 - ux;
                        by = height - 1 - uy;
                    } else if (rotation == 270) {
                        bx = width - 1 - uy;
                        by = ux;
                    } else {
                        bx = ux;
                        by = uy;
                    }
                    int y;
                    int cb;
                    int cr;
                    if (pixels != null) {
                        int color = pixels[by * width + bx];
                        int red = Color.red(color);
                        int green = Color.green(color);
                        int blue = Color.blue(color);
                        y = Math.round(0.299f * red + 0.587f * green + 0.114f * blue);
                        cb = Math.round(128f - 0.168736f * red - 0.331264f * green + 0.5f * blue);
                        cr = Math.round(128f + 0.5f * red - 0.418688f * green - 0.081312f * blue);
                    } else {
                        y = nv21[by * width + bx] & 0xff;
                        int chroma = width * height + (by / 2) * width + (bx / 2) * 2;
                        cr = nv21[chroma] & 0xff;
                        cb = nv21[chroma + 1] & 0xff;
                    }
                    int cell = gy * w + gx;
                    luma[cell] = y;
                    skin[cell] = y > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
                }
            }
        }

        /** The share of cells in [x0, x1) x [y0, y1) that are not skin and darker than the skin there. */
        float darkHoleShare(int x0, int y0, int x1, int y1) {
            long skinLuma = 0;
            int skinCells = 0;
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    if (skin[y * w + x]) {
                        skinLuma += luma[y * w + x];
                        skinCells++;
                    }
                }
            }
            int area = Math.max(1, (x1 - x0) * (y1 - y0));
            if (skinCells == 0) {
                return 0f;
            }
            int dark = (int) (skinLuma / skinCells) - 30;
            int holes = 0;
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    if (!skin[y * w + x] && luma[y * w + x] < dark) {
                        holes++;
                    }
                }
            }
            return holes / (float) area;
        }

        /** The longest run of non-skin cells along any row of [x0, x1) x [y0, y1), inside the face's edges. */
        int longestHoleRun(int x0, int y0, int x1, int y1) {
            int longest = 0;
            for (int y = y0; y < y1; y++) {
                int first = -1;
                int last = -1;
                for (int x = x0; x < x1; x++) {
                    if (skin[y * w + x]) {
                        if (first < 0) {
                            first = x;
                        }
                        last = x;
                    }
                }
                int run = 0;
                for (int x = first + 1; first >= 0 && x < last; x++) {
                    run = skin[y * w + x] ? 0 : run + 1;
                    longest = Math.max(longest, run);
                }
            }
            return longest;
        }
    }
}

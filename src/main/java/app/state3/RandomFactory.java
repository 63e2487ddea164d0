/*
 * Supplies a fresh java.util.Random on each call, using its default constructor.
 */
package app.state3;

import java.util.Random;

public class RandomFactory {

    public Random newRandom() {
        return new Random();
    }
}

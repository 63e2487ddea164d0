package mg;

/**
 * Marks a class that holds the static provide methods of one @Provides binding, the way Dagger's
 * Factory marks its generated factories. The classes that implement it have no get(), so it
 * declares none.
 */
public interface f {
}

package storage;

/**
 * Where an upload goes: the token that the storage service takes the upload under.
 */
public class StorageTarget {

    public String token;
}

package crypto.oid;

import ch.o;

/**
 * Object identifier constants.
 */
public interface OidRegistry {

    o releaseVersion = new o("1.0.10118");
    /**
     * Each constant is built from an earlier one, so the declaration order matters.
     */
    o schemaVersion3 = releaseVersion.m("3.0");
    o schema49 = schemaVersion3.m("49");
    o schema50 = schemaVersion3.m("50");
    o schema55 = schemaVersion3.m("55");

    o buildVersion = new o("1.0.18033.2");
    o profile12 = buildVersion.m("1.2");
    o profile24 = buildVersion.m("2.4");
}

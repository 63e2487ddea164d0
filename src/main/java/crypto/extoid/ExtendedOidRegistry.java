package crypto.extoid;

import ch.o;

/**
 * Object identifier constants under a common root.
 */
public interface ExtendedOidRegistry {

    /**
     * Interface fields are implicitly static final and are initialised in declaration order. Every
     * constant here is built from root, so each parent must come before its children.
     */
    o root = new o("0.4.0.127.0.7");
    o branch11 = root.m("1.1");

    o branch41 = branch11.m("4.1");
    o leaf1 = branch41.m("1");
    o leaf2 = branch41.m("2");
    o leaf3 = branch41.m("3");
    o leaf4 = branch41.m("4");
    o leaf5 = branch41.m("5");
    o leaf6 = branch41.m("6");
    o leaf8 = branch41.m("8");
    o leaf9 = branch41.m("9");
    o leaf10 = branch41.m("10");
    o leaf11 = branch41.m("11");

    /**
     * rootOne hangs directly from root, not from branch11 like the rest.
     */
    o rootOne = root.m("1");
    o branch51 = branch11.m("5.1");
    o groupOne = branch51.m("1");
    o groupOneLeaf1 = groupOne.m("1");
    o groupOneLeaf2 = groupOne.m("2");
    o groupOneLeaf3 = groupOne.m("3");
    o groupOneLeaf4 = groupOne.m("4");
    o groupOneLeaf5 = groupOne.m("5");
    o groupOneLeaf6 = groupOne.m("6");

    o groupTwo = branch51.m("2");
    o groupTwoLeaf1 = groupTwo.m("1");
    o groupTwoLeaf2 = groupTwo.m("2");
    o groupTwoLeaf3 = groupTwo.m("3");
    o groupTwoLeaf4 = groupTwo.m("4");
}

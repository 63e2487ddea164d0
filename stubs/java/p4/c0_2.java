// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry): an action as the action-naming listener sees it; b gives its name and a
// renames it.
package p4;

public final class c0_2 {
    private String name;

    public c0_2(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }

    public void a(String name) {
        this.name = name;
    }
}

/*
 * Keeps only the text after the last dot, so "a.b.Cls" becomes "Cls"; names without a dot are
 * returned unchanged.
 */
package app.lifecycle2;

import app.flow2.StringEncoder;

public class ClassNameSimplifier implements StringEncoder {

    @Override
    public String encode(final String name) {
        int pos = name.lastIndexOf(".");
        if (pos < 0) return name;
        else return name.substring(++pos);
    }
}

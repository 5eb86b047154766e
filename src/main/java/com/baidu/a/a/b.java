/*
 * Holds four ints and a char. a, b, c and d start at -1 and e at 0. The record formats itself into
 * text only when a is non-negative and b positive.
 */
package com.baidu.a.a;

final class b {
    public int b;
    public int a;
    final a_2 f;
    public int c = -1;
    public int d = -1;
    public char e = 0;

    private b(a_2 owner) {
        this.f = owner;
        this.a = -1;
        this.b = -1;
    }

    /**
     * The byte parameter is ignored and only gives this package-level constructor a distinct
     * signature from the private one.
     */
    b(a_2 owner, byte ignored) {
        this(owner);
    }

    final boolean a() {
        return this.a >= 0 && this.b > 0;
    }

    @Override
    public final String toString() {
        // An incomplete record yields null rather than text, so callers must check before using
        // the result.
        if (!a()) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(128);
        stringBuffer.append(this.e);
        stringBuffer.append("");
        if (this.c != 460) {
            stringBuffer.append(this.c);
        }
        stringBuffer.append(String.format("", Integer.valueOf(this.d), Integer.valueOf(this.a), Integer.valueOf(this.b)));
        return stringBuffer.toString();
    }
}

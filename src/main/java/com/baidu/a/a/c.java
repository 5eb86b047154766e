package com.baidu.a.a;

import android.net.wifi.ScanResult;

import java.util.List;

public final class c {
    final a_2 b;
    public List a = null;
    long c = 0;

    public c(a_2 owner, List list) {
        this.b = owner;
        this.a = list;
        this.c = System.currentTimeMillis();
        b();
    }

    private int a() {
        if (this.a == null) {
            return 0;
        }
        return this.a.size();
    }

    // true when the list is older than 500 ms or the clock went backwards
    static boolean isStale(c list) {
        long elapsed = System.currentTimeMillis() - list.c;
        return elapsed < 0L || elapsed > 500L;
    }

    // bubble sort, strongest signal first
    private void b() {
        if (a() > 0) {
            int size = this.a.size();
            int i = size - 1;
            boolean z = true;
            while (i > 0 && z) {
                z = false;
                int i2 = 0;
                while (i2 < i) {
                    if (((ScanResult) this.a.get(i2)).level < ((ScanResult) this.a.get(i2 + 1)).level) {
                        Object obj = this.a.get(i2 + 1);
                        this.a.set(i2 + 1, this.a.get(i2));
                        this.a.set(i2, obj);
                        z = true;
                    }
                    i2++;
                }
                i--;
            }
        }
    }

    public final String a(int i) {
        String replace;
        if (a() <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(512);
        int size = this.a.size();
        boolean z = true;
        int i2 = 1;
        for (int i3 = 0; i3 < size; i3++) {
            if (((ScanResult) this.a.get(i3)).level != 0) {
                if (z) {
                    replace = ((ScanResult) this.a.get(i3)).BSSID.replace(":", "");
                    if (this.b.o == null) {
                        stringBuffer.append("");
                        stringBuffer.append(replace);
                        z = false;
                        i2++;
                        if (i2 > i) {
                            break;
                        }
                    } else if (!replace.equals(this.b.o)) {
                        stringBuffer.append("");
                        stringBuffer.append(replace);
                        z = false;
                        i2++;
                        if (i2 > i) {
                            break;
                        }
                    } else {
                        continue;
                    }
                } else {
                    replace = ((ScanResult) this.a.get(i3)).BSSID.replace(":", "");
                    if (this.b.o == null || !replace.equals(this.b.o)) {
                        stringBuffer.append("");
                        stringBuffer.append(replace);
                        i2++;
                        if (i2 > i) {
                            break;
                        }
                    }
                }
            }
        }
        if (z) {
            return null;
        }
        return stringBuffer.toString();
    }
}

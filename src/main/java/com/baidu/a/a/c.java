/*
 * Wraps a list of Wi-Fi ScanResult entries with the time it arrived and sorts that same list in
 * place by descending signal level. a(int) then joins BSSIDs with colons removed, skipping level-0
 * entries and any BSSID equal to the owner's o field. isStale lets callers drop lists more than
 * 500 ms old.
 */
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

    /**
     * A null list counts as empty, so sorting and a(int) do nothing for it.
     */
    private int a() {
        if (this.a == null) {
            return 0;
        }
        return this.a.size();
    }

    // true when the list is older than 500 ms or the clock went backwards
    static boolean isStale(c list) {
        // For example, a list created at 1000 ms and checked at 1600 gives 600 and is stale. A
        // check at 900 gives -100 and is stale as well.
        long elapsed = System.currentTimeMillis() - list.c;
        return elapsed < 0L || elapsed > 500L;
    }

    // bubble sort, strongest signal first
    private void b() {
        if (a() > 0) {
            int size = this.a.size();
            int i = size - 1;
            boolean swapped = true;
            // Each pass moves the weakest remaining level to position i and stops early once a
            // pass makes no swap. Equal levels are never swapped, so their relative order is kept.
            while (i > 0 && swapped) {
                swapped = false;
                int j = 0;
                while (j < i) {
                    if (((ScanResult) this.a.get(j)).level < ((ScanResult) this.a.get(j + 1)).level) {
                        Object stronger = this.a.get(j + 1);
                        this.a.set(j + 1, this.a.get(j));
                        this.a.set(j, stronger);
                        swapped = true;
                    }
                    j++;
                }
                i--;
            }
        }
    }

    /**
     * Appends at most limit BSSIDs, because count starts at 1 and the loop breaks once it exceeds
     * limit. With limit 0 or less, one is still appended. For example, with levels -40, -60, 0,
     * -70, o matching the -60 entry and limit 2, the result holds the -40 and -70 BSSIDs.
     */
    public final String a(int limit) {
        String bssid;
        if (a() <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(512);
        int size = this.a.size();
        boolean noneAdded = true;
        int count = 1;
        for (int j = 0; j < size; j++) {
            if (((ScanResult) this.a.get(j)).level != 0) {
                // Both branches append the same way. noneAdded only records whether anything was
                // appended yet.
                if (noneAdded) {
                    bssid = ((ScanResult) this.a.get(j)).BSSID.replace(":", "");
                    if (this.b.o == null) {
                        stringBuffer.append("");
                        stringBuffer.append(bssid);
                        noneAdded = false;
                        count++;
                        if (count > limit) {
                            break;
                        }
                    } else if (!bssid.equals(this.b.o)) {
                        stringBuffer.append("");
                        stringBuffer.append(bssid);
                        noneAdded = false;
                        count++;
                        if (count > limit) {
                            break;
                        }
                    } else {
                        continue;
                    }
                } else {
                    bssid = ((ScanResult) this.a.get(j)).BSSID.replace(":", "");
                    if (this.b.o == null || !bssid.equals(this.b.o)) {
                        stringBuffer.append("");
                        stringBuffer.append(bssid);
                        count++;
                        if (count > limit) {
                            break;
                        }
                    }
                }
            }
        }
        // Null when every entry had level 0 or matched o.
        if (noneAdded) {
            return null;
        }
        return stringBuffer.toString();
    }
}

// Stand-in for AndroidPicker's date-time value (com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DatimeEntity {
    private final long millis;

    private DatimeEntity(long millis) {
        this.millis = millis;
    }

    public static DatimeEntity now() {
        return new DatimeEntity(System.currentTimeMillis());
    }

    public static DatimeEntity yearOnFuture(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return new DatimeEntity(c.getTimeInMillis());
    }

    public long toTimeInMillis() {
        return millis;
    }
}

// Stand-in for AndroidPicker's date-time callback (com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    /** month is 1 to 12. */
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}

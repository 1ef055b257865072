/*
 * Holds a serial number, series, integer value and two other strings; its one method is empty.
 */
package com.cylavia.mikicap.dollarverificationassistant;

public class UsdSn {
    String SN;
    String Series;
    int Val;
    String Iss;
    String Prn;

    void UsdSnCheckData(){}
}

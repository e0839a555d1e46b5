/*
 * Wraps the ParkLot list; toString requires parklot to be non-null.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.util.Arrays;
import java.util.List;

public class IndexBean {

  public List<ParkLot> parklot;

  @Override
  public String toString() {
    return "IndexBean{" +
      "parklot=" + Arrays.deepToString(parklot.toArray(new ParkLot[parklot.size()])) +
      '}';
  }
}

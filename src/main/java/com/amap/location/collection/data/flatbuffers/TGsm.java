/*
 * Stores one GSM cell measurement as a FlatBuffers table of nine int fields. Reads go through
 * vtable lookups on a ByteBuffer. Writes use per-field add calls placed between startTGsm and
 * endTGsm. One create helper writes every field and the other writes only four; any field not
 * written reads back as 0 and its mutator returns false. Accessors and mutators work in place on
 * the backing buffer.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class TGsm extends Table {
  public static TGsm getRootAsTGsm(ByteBuffer _bb) { return getRootAsTGsm(_bb, new TGsm()); }
  /**
   * This puts the buffer into little-endian order and follows the int at its position to the table
   * start, the same way the other tables in this package find their root.
   */
  public static TGsm getRootAsTGsm(ByteBuffer _bb, TGsm obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public TGsm __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * The slots run from 4 for mcc up to 20 for psc, two bytes per field index. A missing field
   * yields 0, which looks the same as a stored 0.
   */
  public int mcc() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * This returns false instead of writing when the field was never stored, including when it was
   * built with the value 0.
   */
  public boolean mutateMcc(int mcc) { int o = __offset(4); if (o != 0) { bb.putInt(o + bb_pos, mcc); return true; } else { return false; } }
  public int mnc() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateMnc(int mnc) { int o = __offset(6); if (o != 0) { bb.putInt(o + bb_pos, mnc); return true; } else { return false; } }
  public int lac() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateLac(int lac) { int o = __offset(8); if (o != 0) { bb.putInt(o + bb_pos, lac); return true; } else { return false; } }
  public int cid() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateCid(int cid) { int o = __offset(10); if (o != 0) { bb.putInt(o + bb_pos, cid); return true; } else { return false; } }
  public int rssi() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateRssi(int rssi) { int o = __offset(12); if (o != 0) { bb.putInt(o + bb_pos, rssi); return true; } else { return false; } }
  public int arfcn() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateArfcn(int arfcn) { int o = __offset(14); if (o != 0) { bb.putInt(o + bb_pos, arfcn); return true; } else { return false; } }
  public int bsic() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateBsic(int bsic) { int o = __offset(16); if (o != 0) { bb.putInt(o + bb_pos, bsic); return true; } else { return false; } }
  public int asulevel() { int o = __offset(18); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateAsulevel(int asulevel) { int o = __offset(18); if (o != 0) { bb.putInt(o + bb_pos, asulevel); return true; } else { return false; } }
  public int psc() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutatePsc(int psc) { int o = __offset(20); if (o != 0) { bb.putInt(o + bb_pos, psc); return true; } else { return false; } }

  public static int createTGsm(FlatBufferBuilder builder,
      int mcc,
      int mnc,
      int lac,
      int cid,
      int rssi,
      int arfcn,
      int bsic,
      int asulevel,
      int psc) {
    // All nine fields are 4-byte ints, so the reverse add order affects only the byte layout, not
    // the value each accessor returns.
    builder.startObject(9);
    TGsm.addPsc(builder, psc);
    TGsm.addAsulevel(builder, asulevel);
    TGsm.addBsic(builder, bsic);
    TGsm.addArfcn(builder, arfcn);
    TGsm.addRssi(builder, rssi);
    TGsm.addCid(builder, cid);
    TGsm.addLac(builder, lac);
    TGsm.addMnc(builder, mnc);
    TGsm.addMcc(builder, mcc);
    return TGsm.endTGsm(builder);
  }

  // Writes only lac, cid, rssi and psc.
  public static int createTGsm(FlatBufferBuilder builder,
      int lac,
      int cid,
      int rssi,
      int psc) {
    // Nine slots are still reserved, so mcc, mnc, arfcn, bsic and asulevel read back as 0. For
    // example, createTGsm(b, 1, 2, -80, 0) also skips psc because it equals the default, so psc()
    // returns 0 and mutatePsc returns false.
    builder.startObject(9);
    TGsm.addRssi(builder, rssi);
    TGsm.addCid(builder, cid);
    TGsm.addLac(builder, lac);
    TGsm.addPsc(builder, psc);
    return TGsm.endTGsm(builder);
  }

  /**
   * Call this before any add and finish with endTGsm, without starting another object in between.
   */
  public static void startTGsm(FlatBufferBuilder builder) { builder.startObject(9); }
  public static void addMcc(FlatBufferBuilder builder, int mcc) { builder.addInt(0, mcc, 0); }
  public static void addMnc(FlatBufferBuilder builder, int mnc) { builder.addInt(1, mnc, 0); }
  public static void addLac(FlatBufferBuilder builder, int lac) { builder.addInt(2, lac, 0); }
  public static void addCid(FlatBufferBuilder builder, int cid) { builder.addInt(3, cid, 0); }
  public static void addRssi(FlatBufferBuilder builder, int rssi) { builder.addInt(4, rssi, 0); }
  public static void addArfcn(FlatBufferBuilder builder, int arfcn) { builder.addInt(5, arfcn, 0); }
  public static void addBsic(FlatBufferBuilder builder, int bsic) { builder.addInt(6, bsic, 0); }
  public static void addAsulevel(FlatBufferBuilder builder, int asulevel) { builder.addInt(7, asulevel, 0); }
  public static void addPsc(FlatBufferBuilder builder, int psc) { builder.addInt(8, psc, 0); }
  /**
   * This closes the open object, writes its vtable, and returns the offset that a parent object or
   * the buffer root refers to.
   */
  public static int endTGsm(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}

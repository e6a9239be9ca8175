/*
 * Stores one LTE cell measurement as a FlatBuffers table of eight int fields. Readers find each
 * field through the vtable of a ByteBuffer, and writers add fields between startTLte and endTLte
 * or use createTLte for all eight at once. Any field not stored, including one added with the
 * default 0, reads as 0 and cannot be mutated in place.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class TLte extends Table {
  public static TLte getRootAsTLte(ByteBuffer _bb) { return getRootAsTLte(_bb, new TLte()); }
  /**
   * This sets little-endian order on the caller's buffer, then adds the int at the current
   * position to that position to find the table start.
   */
  public static TLte getRootAsTLte(ByteBuffer _bb, TLte obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public TLte __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * The vtable slot is 4 plus twice the field index, from 4 for mcc to 18 for asulevel. If
   * __offset returns 0, the field is absent and 0 is returned.
   */
  public int mcc() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * The write happens only when the field already has bytes in the table; otherwise nothing
   * changes and false is returned.
   */
  public boolean mutateMcc(int mcc) { int o = __offset(4); if (o != 0) { bb.putInt(o + bb_pos, mcc); return true; } else { return false; } }
  public int mnc() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateMnc(int mnc) { int o = __offset(6); if (o != 0) { bb.putInt(o + bb_pos, mnc); return true; } else { return false; } }
  public int lac() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateLac(int lac) { int o = __offset(8); if (o != 0) { bb.putInt(o + bb_pos, lac); return true; } else { return false; } }
  public int cid() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateCid(int cid) { int o = __offset(10); if (o != 0) { bb.putInt(o + bb_pos, cid); return true; } else { return false; } }
  public int pci() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutatePci(int pci) { int o = __offset(12); if (o != 0) { bb.putInt(o + bb_pos, pci); return true; } else { return false; } }
  public int rssi() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateRssi(int rssi) { int o = __offset(14); if (o != 0) { bb.putInt(o + bb_pos, rssi); return true; } else { return false; } }
  public int earfcn() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateEarfcn(int earfcn) { int o = __offset(16); if (o != 0) { bb.putInt(o + bb_pos, earfcn); return true; } else { return false; } }
  public int asulevel() { int o = __offset(18); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateAsulevel(int asulevel) { int o = __offset(18); if (o != 0) { bb.putInt(o + bb_pos, asulevel); return true; } else { return false; } }

  public static int createTLte(FlatBufferBuilder builder,
      int mcc,
      int mnc,
      int lac,
      int cid,
      int pci,
      int rssi,
      int earfcn,
      int asulevel) {
    // Eight slots match indices 0 to 7. The fields are all ints, so adding them in reverse order
    // leaves every value readable under its own accessor.
    builder.startObject(8);
    TLte.addAsulevel(builder, asulevel);
    TLte.addEarfcn(builder, earfcn);
    TLte.addRssi(builder, rssi);
    TLte.addPci(builder, pci);
    TLte.addCid(builder, cid);
    TLte.addLac(builder, lac);
    TLte.addMnc(builder, mnc);
    TLte.addMcc(builder, mcc);
    return TLte.endTLte(builder);
  }

  /**
   * Adds must come after this and before endTLte, and no other object may be opened while this one
   * is open.
   */
  public static void startTLte(FlatBufferBuilder builder) { builder.startObject(8); }
  public static void addMcc(FlatBufferBuilder builder, int mcc) { builder.addInt(0, mcc, 0); }
  public static void addMnc(FlatBufferBuilder builder, int mnc) { builder.addInt(1, mnc, 0); }
  public static void addLac(FlatBufferBuilder builder, int lac) { builder.addInt(2, lac, 0); }
  public static void addCid(FlatBufferBuilder builder, int cid) { builder.addInt(3, cid, 0); }
  public static void addPci(FlatBufferBuilder builder, int pci) { builder.addInt(4, pci, 0); }
  public static void addRssi(FlatBufferBuilder builder, int rssi) { builder.addInt(5, rssi, 0); }
  public static void addEarfcn(FlatBufferBuilder builder, int earfcn) { builder.addInt(6, earfcn, 0); }
  public static void addAsulevel(FlatBufferBuilder builder, int asulevel) { builder.addInt(7, asulevel, 0); }
  /**
   * This writes the vtable for the fields added since startTLte and returns the table's offset for
   * use by a parent object or the buffer root.
   */
  public static int endTLte(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}

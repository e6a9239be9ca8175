/*
 * Stores and reads one GPS fix as a FlatBuffers table. On the write side, static add methods each
 * put one field into a numbered slot between startTGps and endTGps. On the read side, accessors
 * find each field through the table's vtable in a ByteBuffer. The create helpers run the whole
 * start, add and end sequence in one call and return the table's offset. finishTGpsBuffer records
 * that offset as the buffer root, and getRootAsTGps later finds the table through it. Accessors
 * and mutators work on the backing buffer in place, so a mutation is seen by every view over that
 * buffer.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class TGps extends Table {
  public static TGps getRootAsTGps(ByteBuffer _bb) { return getRootAsTGps(_bb, new TGps()); }
  /**
   * This sets the caller's buffer to little-endian as a side effect. It then reads the int at the
   * current position as a relative offset to the table: if position 0 holds 12, the table starts
   * at byte 12. Passing obj reuses an existing view instead of allocating a new one.
   */
  public static TGps getRootAsTGps(ByteBuffer _bb, TGps obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public TGps __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * The vtable slot passed to __offset is 4 plus twice the field index, so systemTime (index 0)
   * uses 4 and aveSNR (index 9) uses 22. A result of 0 means the field was not stored, and the
   * default 0 is returned, so a stored 0 and a missing field look the same.
   */
  public long systemTime() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  /**
   * Mutation can only overwrite bytes already present, so it returns false when the field is
   * absent. The add methods skip values equal to the default 0, so a field built as 0 cannot be
   * mutated later.
   */
  public boolean mutateSystemTime(long systemTime) { int o = __offset(4); if (o != 0) { bb.putLong(o + bb_pos, systemTime); return true; } else { return false; } }
  public long nmeaTime() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public boolean mutateNmeaTime(long nmeaTime) { int o = __offset(6); if (o != 0) { bb.putLong(o + bb_pos, nmeaTime); return true; } else { return false; } }
  public int longitude() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateLongitude(int longitude) { int o = __offset(8); if (o != 0) { bb.putInt(o + bb_pos, longitude); return true; } else { return false; } }
  public int latitude() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateLatitude(int latitude) { int o = __offset(10); if (o != 0) { bb.putInt(o + bb_pos, latitude); return true; } else { return false; } }
  public int altitude() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateAltitude(int altitude) { int o = __offset(12); if (o != 0) { bb.putInt(o + bb_pos, altitude); return true; } else { return false; } }
  public int accuracy() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateAccuracy(int accuracy) { int o = __offset(14); if (o != 0) { bb.putInt(o + bb_pos, accuracy); return true; } else { return false; } }
  public int speed() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean mutateSpeed(int speed) { int o = __offset(16); if (o != 0) { bb.putInt(o + bb_pos, speed); return true; } else { return false; } }
  public short direction() { int o = __offset(18); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public boolean mutateDirection(short direction) { int o = __offset(18); if (o != 0) { bb.putShort(o + bb_pos, direction); return true; } else { return false; } }
  public byte satelliteCount() { int o = __offset(20); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public boolean mutateSatelliteCount(byte satelliteCount) { int o = __offset(20); if (o != 0) { bb.put(o + bb_pos, satelliteCount); return true; } else { return false; } }
  public short aveSNR() { int o = __offset(22); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  public boolean mutateAveSNR(short aveSNR) { int o = __offset(22); if (o != 0) { bb.putShort(o + bb_pos, aveSNR); return true; } else { return false; } }

  public static int createTGps(FlatBufferBuilder builder,
      long systemTime,
      long nmeaTime,
      int longitude,
      int latitude,
      int altitude,
      int accuracy,
      int speed,
      short direction,
      byte satelliteCount,
      short aveSNR) {
    // Ten slots are reserved to match the highest index, 9. The adds run from the 8-byte longs
    // down to the single byte so each value stays aligned with little padding. Call order changes
    // only the byte layout, never which slot a value maps to.
    builder.startObject(10);
    TGps.addNmeaTime(builder, nmeaTime);
    TGps.addSystemTime(builder, systemTime);
    TGps.addSpeed(builder, speed);
    TGps.addAccuracy(builder, accuracy);
    TGps.addAltitude(builder, altitude);
    TGps.addLatitude(builder, latitude);
    TGps.addLongitude(builder, longitude);
    TGps.addAveSNR(builder, aveSNR);
    TGps.addDirection(builder, direction);
    TGps.addSatelliteCount(builder, satelliteCount);
    return TGps.endTGps(builder);
  }

  // Same as above, without the average SNR field.
  public static int createTGps(FlatBufferBuilder builder,
      long systemTime,
      long nmeaTime,
      int longitude,
      int latitude,
      int altitude,
      int accuracy,
      int speed,
      short direction,
      byte satelliteCount) {
    // aveSNR is never added here, so aveSNR() reads 0 and mutateAveSNR returns false on a table
    // built this way.
    builder.startObject(10);
    TGps.addNmeaTime(builder, nmeaTime);
    TGps.addSystemTime(builder, systemTime);
    TGps.addSpeed(builder, speed);
    TGps.addAccuracy(builder, accuracy);
    TGps.addAltitude(builder, altitude);
    TGps.addLatitude(builder, latitude);
    TGps.addLongitude(builder, longitude);
    TGps.addDirection(builder, direction);
    TGps.addSatelliteCount(builder, satelliteCount);
    return TGps.endTGps(builder);
  }

  /**
   * Start, the adds and end must be called in that order, with no other object started in between.
   * The builder allows only one open object and throws on nesting.
   */
  public static void startTGps(FlatBufferBuilder builder) { builder.startObject(10); }
  /**
   * The last argument is the default: a value equal to 0 writes nothing and leaves the slot empty,
   * unless the builder is set to force defaults.
   */
  public static void addSystemTime(FlatBufferBuilder builder, long systemTime) { builder.addLong(0, systemTime, 0L); }
  public static void addNmeaTime(FlatBufferBuilder builder, long nmeaTime) { builder.addLong(1, nmeaTime, 0L); }
  public static void addLongitude(FlatBufferBuilder builder, int longitude) { builder.addInt(2, longitude, 0); }
  public static void addLatitude(FlatBufferBuilder builder, int latitude) { builder.addInt(3, latitude, 0); }
  public static void addAltitude(FlatBufferBuilder builder, int altitude) { builder.addInt(4, altitude, 0); }
  public static void addAccuracy(FlatBufferBuilder builder, int accuracy) { builder.addInt(5, accuracy, 0); }
  public static void addSpeed(FlatBufferBuilder builder, int speed) { builder.addInt(6, speed, 0); }
  public static void addDirection(FlatBufferBuilder builder, short direction) { builder.addShort(7, direction, 0); }
  public static void addSatelliteCount(FlatBufferBuilder builder, byte satelliteCount) { builder.addByte(8, satelliteCount, 0); }
  public static void addAveSNR(FlatBufferBuilder builder, short aveSNR) { builder.addShort(9, aveSNR, 0); }
  /**
   * endObject writes the table's vtable and returns the table's offset. That offset is what
   * finishTGpsBuffer or a parent object expects.
   */
  public static int endTGps(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * finish writes the root offset that getRootAsTGps later reads at the buffer's position.
   */
  public static void finishTGpsBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}

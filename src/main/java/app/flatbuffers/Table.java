package app.flatbuffers;

import java.nio.ByteBuffer;

import com.tormetra.baselib.utils.InstanceHolder;

/**
 * Fields are public and set only by init; getSlot reads through buffer, so init must run first.
 */
public class Table {
  public ByteBuffer buffer;
  public int position;
  public int vtableStart;
  public int vtableLength;

  public Table() {
      // Creates the shared default instance on first use
      if (InstanceHolder.instance == null) {
          InstanceHolder.instance = new InstanceHolder();
      }

  }

   // Returns the vtable entry at byteIndex, or 0 past the end of the vtable
   public final int getSlot(int byteIndex) {
      return byteIndex < this.vtableLength ? this.buffer.getShort(this.vtableStart + byteIndex) : 0;
   }

   /**
    * The int at _i is subtracted to find the vtable, e.g. _i 100 holding 12 gives vtableStart 88.
    */
   public final void init(int _i, ByteBuffer _bb) {
      this.buffer = _bb;
      if (_bb != null) {
         this.position = _i;
         this.vtableStart = this.position - _bb.getInt(_i);
         this.vtableLength = this.buffer.getShort(this.vtableStart);
      } else {
         // With a null buffer, vtableLength 0 makes getSlot return 0 without reading.
         this.position = 0;
         this.vtableStart = 0;
         this.vtableLength = 0;
      }

   }
}

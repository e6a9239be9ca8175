/*
 * Builds a command frame as a hex string: four header bytes ending with the command's low byte,
 * then the payload, then a CRC16 over everything before it. The constructor builds the frame once.
 * Command 0x88 is the exception: getDatas rebuilds it from the current clock on each call, so the
 * payload given at construction is not what getDatas returns.
 */
package com.iot.dbsthing.devices.tools;

import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;

import java.util.Calendar;

public class BmsCmdItem {
    private String datas;
    private String name;
    private int cmd;

    public BmsCmdItem(int cmd, byte[] datas, String name) {
        this.cmd=cmd;
        this.datas = getCmdDatas(cmd,datas);
        this.name = name;
    }

    public String getDatas() {
//刷新时间数据包
        if(0x88==cmd)
        {
           Calendar calendar= Calendar.getInstance();
            short year= (short) calendar.get(Calendar.YEAR);
            byte month= (byte) (calendar.get(Calendar.MONTH)+1);
            byte day= (byte) calendar.get(Calendar.DAY_OF_MONTH);
            byte hour= (byte) calendar.get(Calendar.HOUR_OF_DAY);
            byte minute= (byte) calendar.get(Calendar.MINUTE);
            byte second= (byte) calendar.get(Calendar.SECOND);
            byte week= (byte) calendar.get(Calendar.DAY_OF_WEEK);
            // Eight payload bytes: the year low byte then high byte, the month made 1-based
            // (Calendar.MONTH starts at 0), day, hour, minute, second, and Calendar.DAY_OF_WEEK,
            // where Sunday is 1.
            return getCmdDatas(cmd,new byte[]{(byte) year,(byte)(year>>8),month,day,hour,minute,second,week});
        }
        return datas;
    }

    public String getName() {
        return name;
    }

    public int getCmd() {
        return cmd;
    }
    public  String getCmdDatas(int cmdType,byte[] datas)
   {
       // Frame length is payload plus 6, e.g. a 2-byte payload gives 8 bytes.
       byte[] senddata=new byte[6+datas.length];
       senddata[0]=0x55;
       senddata[1]=(byte)0xAA;
       senddata[2]=0x00;
       senddata[3]= (byte) (cmdType & 0xFF);
       System.arraycopy(datas,0,senddata,4,datas.length);

      // The CRC covers header and payload and is stored low byte first, so with a 2-byte payload
      // it fills bytes 6 and 7.
      int crc16= CrcUtils.calcCRC16(senddata,4+datas.length);
       senddata[4+datas.length]= (byte) crc16;
       senddata[4+datas.length+1]= (byte) (crc16>>8);
       return  ByteUtils.bytesToHex(senddata);
    }
}

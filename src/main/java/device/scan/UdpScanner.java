/*
 * Exchanges device descriptions over UDP on one port for both sending and receiving. Outgoing
 * DeviceInfo2 objects become JSON datagrams, either sent to the device's address or broadcast.
 * Incoming text is gathered in buffer, cut into {...} blocks, parsed field by field into a new
 * DeviceInfo2 and handed to onResult. Sending and receiving each run on their own daemon thread,
 * started by startSend and startReceive and ended through the cancelled and stopped flags. Both
 * threads share one socket, which is recreated when missing. Subclasses supply onResult, onError
 * and onItemFailed, which run on those worker threads.
 */
package device.scan;

import android.text.TextUtils;

import daemon.connection.log.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Udp 扫描工具
 * */
public abstract class UdpScanner {
  public final int receiveTimeoutMs=1000;
  /**
   * Bounds each blocking receive at 3 s, so receiveLoop keeps checking its stop flag.
   */
  public final int socketTimeoutMs=3000;
  /**
   * Most attempts per startSend for a direct send; a broadcast with an id is tried once.
   */
  public final int retryCount =3;     // 重发次数
  public final int packetSize =1024;  // 包长度
  public final char openBrace='{';
  public final char closeBrace='}';
  public final char colon=':';
  public final char comma=',';
  public final char space=' ';
  public final char quote='"';

  // 本地端口和发送端口
  public int localPort =7765;
  public int remotePort =7765;

  public DatagramSocket socket;
  /**
   * Holds received text across datagrams so a block split over packets can be joined; null after
   * stop.
   */
  public StringBuilder buffer ;

  /**
   * The item sendLoop sends; sendCancel also takes its target address from it.
   */
  public DeviceInfo2 currentItem;
  public int receiveTimeouts;
  public boolean cancelled;
  public boolean stopped;

  public Thread receiveThread;
  public Thread sendThread;


  public abstract void onResult(DeviceInfo2 deviceInfo);
  public abstract void onError(Exception e);
  public abstract void onItemFailed(DeviceInfo2 deviceInfo);

  public UdpScanner(int port){
    this.localPort = this.remotePort =port;
    buffer = new StringBuilder();
    try {
      // A bind failure is only logged; the socket stays null and is created on the next send or
      // receive pass.
      socket = new DatagramSocket(localPort);
      socket.setSoTimeout(socketTimeoutMs);
    } catch (Exception e) {
      Logger.info("ScanUdp::ScanUdp, "+e.toString());
    }
  }

  // 从缓冲区中取出一段完整的 {...} 并解析为 DeviceInfo2
  public final void handlePacket(DatagramPacket packet) {
    String text = new String(packet.getData(),packet.getOffset(),packet.getLength());
    buffer.append(text);
    // Text before the next '{' is dropped; if the buffer has no later '{', it is kept unchanged.
    if(buffer.length()>0 && buffer.charAt(0) !=openBrace){
      int p = indexOfChar(buffer,1,openBrace);
      if(p>0){
        buffer.delete(0,p);
      }
    }
    // The first '}' closes the block, e.g. buffer {"name":"pc"}{"a" yields {"name":"pc"} and keeps
    // {"a" for the next packet.
    int end = indexOfChar(buffer,1,closeBrace);
    if(end>0){
      end++;
      String json =buffer.substring(0,end);
      buffer.delete(0,end);
      DeviceInfo2 deviceInfo = new DeviceInfo2(packet.getAddress());
      // The port comes from remotePort, not from the datagram's source.
      deviceInfo.port =remotePort;
      int jsonLen=json.length();
      int offset =0;
      do {
        try {
          // Trace for {"name":"pc"}: the name token runs from 1 to the colon at 7 and gives name;
          // the value token from 8 finds no comma and so ends at the '}'. It gives pc with index
          // -1, which ends the loop.
          ParsedField field = parseToken(json,offset + 1,true);// 跳过 '{' 或 ','

          // index is the colon position; -1 means no further field.
          if (field.index > 0) {
            String fieldS = field.value;
            offset = field.index + 1; // 跳过 ':'
            field = parseToken(json,offset,false);
            String valueS = field.value;
            offset = field.index;
            deviceInfo.setField(fieldS, valueS);
          }
          else
            break;
        } catch (Exception e) {
          // A field that fails to parse, e.g. a non-numeric type, drops the whole item without
          // calling onResult.
          String errMsg = packet.getAddress().getHostAddress()+" "+e.getMessage();
          String msg = "item error:" + errMsg;
          return;
        }
      } while (offset > 0 && offset < jsonLen);

      onResult(deviceInfo);
    }
  }

  /**
   * Closing the socket makes a blocked receive throw, which ends receiveLoop through onError.
   */
  public void stop(){
    if(socket!=null){
      socket.close();
      socket =null;
    }
    stopReceive();
    stopSend(null);
    if(buffer !=null ){
      buffer = null;
    }
  }

  /**
   * Linear scan from start; -1 when the character is absent or start is past the end.
   */
  public final int indexOfChar(StringBuilder str, int start, char ch){
    int r = -1;
    for(int i=start,len=str.length();i<len;++i){
      if(str.charAt(i)==ch ){
        r=i;
        break;
      }
    }
    return r;
  }

  /**
   * index holds the separator position, or -1 when none was found.
   */
  public class ParsedField {
    public String value;
    public int index;
  }

  // 从 offset 起取到 ':'（字段名）或 ','/'}'（字段值）之前的内容，去掉两端的空格和引号；index 为 ':' 或 ',' 的位置
  public final ParsedField parseToken(String json, int offset,boolean isName) {
    ParsedField value = new ParsedField();

    // For a value with no comma, index stays -1 while the text still ends at '}', which marks the
    // last field.
    int end = json.indexOf(isName ? colon : comma, offset);
    value.index = end;
    if (end == -1 && !isName)
      end =json.indexOf('}',offset);

    // An empty span leaves value null.
    if (end > offset) {
      --end;
      do {
        char ch = json.charAt(offset);
        if (ch == space) {
          ++offset;
        }
        else if (ch == quote) {
          ++offset;
          break;
        }
        else
          break;
      } while (offset < end);

      do {
        char ch = json.charAt(end);
        if (ch == quote) {
          --end;
          break;
        }
        else if (ch != space)
          break;
      }while(offset < --end);
      ++end;

      // Math.max keeps a lone quote, where the trimming passes cross, from giving a negative
      // range.
      value.value = json.substring(offset, Math.max(offset, end));
    }

    return value;
  }

  public void send(DeviceInfo2 item){
    sendPacket(item,null);
  }

  /**
   * An empty id means one unicast to deviceInfo.address; otherwise the JSON carries the id and
   * goes to the broadcast address. It returns true only when send returned; errors go to onError
   * and give false. The lock serialises the send thread and sendCancel callers.
   */
  public boolean sendPacket(DeviceInfo2 deviceInfo, String id) {
    synchronized (this) {
      if (TextUtils.isEmpty(id)) {
        InetAddress address = deviceInfo.address;
        String json = deviceInfo.toJson(null);
        byte[] data = json.getBytes();
        DatagramPacket sendPacket = new DatagramPacket(data, data.length, address, remotePort);
        try {
          if (socket == null) {
            synchronized (this) {
              if (socket == null) {
                try {
                  socket = new DatagramSocket(localPort);
                  socket.setSoTimeout(socketTimeoutMs);
                } catch (Exception e) {
                  Logger.info("ScanUdp::ScanUdp, " + e.toString());
                }
              }
            }
          }
          socket.send(sendPacket);
          return true;
        } catch (Exception ex) {
          ex.printStackTrace();
          onError(ex);
        }
      } else {
        try {
          InetAddress address = InetAddress.getByName("255.255.255.255");
          String json = deviceInfo.toJson(id);
          byte[] data = json.getBytes();
          DatagramPacket sendPacket = new DatagramPacket(data, data.length, address, remotePort);
          socket.send(sendPacket);
          return true;
        } catch (Exception ex) {
          ex.printStackTrace();
          onError(ex);
        }
      }

      return false;
    }
  }

  public final void receiveLoop(){
    receiveTimeouts =0;
    try {
      byte[] data = new byte[packetSize];
      DatagramPacket packet = new DatagramPacket(data, packetSize);
      do {
        try {
          Arrays.fill(data, (byte) 0);
          // receive shrinks the packet length to the datagram size, so it is reset each pass or
          // later, longer datagrams would be cut short.
          packet.setLength(packetSize);

          if (socket == null) {
            synchronized (this) {
              if (socket == null) {
                if (stopped) {
                  break; // stopped before this pass: the port is left free
                }
                try {
                  socket = new DatagramSocket(localPort);
                  socket.setSoTimeout(socketTimeoutMs);
                } catch (Exception e) {
                  Logger.info("ScanUdp::ScanUdp, " + e.toString());
                }
              }
            }
          }

          socket.receive(packet);
          handlePacket(packet);
        } catch (SocketTimeoutException e) {
          // A timeout just loops again, letting the stopped check run.
          receiveTimeouts++;
          String msg = "receiveTime:"+receiveTimeouts;
        }

        try {
          // An interrupt from stopReceive surfaces at this sleep as an InterruptedException passed
          // to onError, after which the stopped check ends the loop.
          Thread.sleep(100);
        } catch (Exception e) {
          onError(e);
        }
      } while (!stopped);

    } catch (Exception e) {
      onError(e);
    }
    stopped=true;
    // Clearing the thread lets startReceive start a new loop.
    receiveThread =null;
  }

  /**
   * Stops at the first successful send, e.g. with retry 3 and three failures, times reaches 3 and
   * onItemFailed is called.
   */
  public final void sendLoop(int retry, String id){
    int times =0;
    final int r =id !=null ? 1: retry;
    cancelled =false;
    while(times<r && !cancelled) {
      if(sendPacket(currentItem,id))
        break;
      ++times;
    }

    // A null sendThread means stopSend already detached this loop, so no failure is reported.
    DeviceInfo2 item = (sendThread != null ) ? currentItem : null;
    if(item!=null && !cancelled && times>=r)
      onItemFailed(item);

    // These two fields tell stopSend and startSend that the loop has finished.
    cancelled = true;
    sendThread =null;
  }

  /**
   * item must be non-null because it is logged through toJson; a running send is stopped first,
   * waiting up to 1 s.
   */
  public void startSend(DeviceInfo2 item, String id){
    if(sendThread != null) {
      stopSend(item);
    }

    Logger.info("startSend:"+item.toJson(null));

    currentItem =item;
    if(sendThread ==null){
      sendThread =new Thread(new Runnable() {
        public void run() {
          sendLoop(retryCount,id);
        }
      },"udpSend");
      sendThread.setDaemon(true);
      sendThread.start();
    }
  }

  public void startReceive(){
    if(receiveThread ==null){
      // Cleared before the thread starts, so a stopReceive right after this call still ends the loop
      stopped=false;
      receiveThread =new Thread(new Runnable() {
        public void run() {
          receiveLoop();
        }
      },"udpReceive");
      receiveThread.setDaemon(true);
      receiveThread.start();
    }
  }

  /**
   * The loop ends at its next check, which may take up to one receive timeout.
   */
  public void stopReceive(){
    stopped = true;
    if(receiveThread!=null){
      receiveThread.interrupt();
      receiveThread =null;
    }
  }

  public void stopSend(DeviceInfo2 item){
    cancelled = true;
    Thread temp = sendThread;
    if(temp !=null){
      try {
        // Gives a running loop up to a second to finish on its own.
        temp.join(1000);
      } catch (InterruptedException e) {
      }
      // Re-read because sendLoop clears sendThread when it exits; only a loop still running is
      // interrupted and detached.
      temp = sendThread;
      if(temp!=null){
        temp.interrupt();
        sendThread =null;
      }
    }
  }

  /**
   * Overwrites item's address with the current target's and sends it once with no retry.
   */
  public void sendCancel(DeviceInfo2 item) {
    DeviceInfo2 temp = currentItem;
    if(temp !=null){
      item.address = temp.address;
      Logger.info("sendCancel:"+item.toJson(null)+" to : "+item.address.toString());
      sendPacket(item,null);
    }
    else{
      Logger.warn("sendCancel: curItem is null");
    }
  }
}

/*
 * Services whose ports DevicesServiceTask records in ServerInfo.Services.
 */
package com.cydalin.transfer.bean;

public enum ServiceType {
    WebInfo,
    FileUpload,
    FileDownload,
    WebSocket,
}

// Stand-in for the Urovo handheld's android.device.ScanDevice (a built-in barcode scanner that no
// registry serves): this machine has no scanner, so a scan starts and stops and decodes nothing
// (the device would broadcast "scan.rcv.message" with the "barocode" bytes).
package android.device;

public class ScanDevice {
    /** 0: the decoded code is broadcast, not typed into the focused field. */
    public void setOutScanMode(int mode) {
    }

    public boolean startScan() {
        return false;
    }

    public boolean stopScan() {
        return true;
    }
}

// Stand-in for ZBar's Symbol: one decoded code, with ZBar's type number and its text.
package net.sourceforge.zbar;

public class Symbol {
    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}

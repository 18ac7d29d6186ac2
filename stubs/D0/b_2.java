// Stand-in for the Mobile Ads RewardItem: a() is the amount.
package D0;

public class b_2 {
    private final int amount;
    private final String type;

    public b_2(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int a() {
        return amount;
    }

    public String getType() {
        return type;
    }
}

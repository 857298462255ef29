package app.ai.model;

public enum PicLayout {
    Single(0),//单图
    DoubleLeft(1),//右主左次
    DoubleRight(2),//左主右次
    ThirdLeft(3),//左1主右2次
    ThirdMiddle(4),//中主左右次
    ThirdRight(5);//右主左中次
    /**
     * id is stored apart from ordinal(), so reordering constants leaves each id unchanged.
     */
    public int id;

    PicLayout(int id) {
        this.id = id;
    }
}

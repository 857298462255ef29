package app.ai.model;

// 图片编辑的状态

public enum ImageEditState {
    Default(0),//还没有生成
    Generating(1),//生成中
    Adjusted(2),//已经调整过编辑器中的参数了
    KL_Generating(3),//生成快录时的提示词
    KL_Adjusted(4),//快录生成后，调整过编辑器参数の
    LocalAdjusted(5),
    ChoosePic(6);//选择本地图片
    /**
     * id values are fixed codes 0 to 6 in declaration order.
     */
    public int id;

    ImageEditState(int id) {
        this.id = id;
    }
}

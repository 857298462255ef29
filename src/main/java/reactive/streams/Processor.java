package reactive.streams;

/**
 * 处理器 处于中间的存在，既是订阅者，也是发布者
 */
public interface Processor<T,R> extends Subscriber<T>,Publisher<R> {

}

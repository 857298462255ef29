package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记特定类型的注解。
 * <p>
 * 该注解用于标记类型（类），并在运行时保留，便于在反射操作时进行识别和处理。
 */
@Retention(RetentionPolicy.RUNTIME)  // 注解在运行时保留，可以通过反射访问
@Target(ElementType.TYPE)            // 该注解只能应用于类（包括接口、枚举等）
public @interface TypeMarker {
    // 注解没有成员，所以这个注解只是一个标记
}

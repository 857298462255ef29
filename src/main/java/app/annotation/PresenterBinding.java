/*
 * Annotation for classes and for other annotations that names a presenter class, kept at runtime
 * so reflection can read it.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.tormetra.baselib.base.BasePresenter;

/**
 * 指定被注解类型所绑定的 Presenter 类型，默认为 {@link BasePresenter}。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface PresenterBinding {
    // Accepts BasePresenter or any subclass of it.
    Class<? extends BasePresenter> value() default BasePresenter.class;
}

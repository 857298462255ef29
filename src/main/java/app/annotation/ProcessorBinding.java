/*
 * Annotation for classes and for other annotations that names a Processor subclass, kept at
 * runtime for reflection. Unlike PresenterBinding, its value has no default, so it must always be
 * given.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import processor.Processor;

/**
 * 指定被注解类型所绑定的 Processor 类型。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface ProcessorBinding {
    Class<? extends Processor> value();
}

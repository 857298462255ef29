package binder;

import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity;

/**
 * A list that shows the outcome of a character query on its entries.
 */
public interface ResultBinder {
    void bindResult(DallaVoQueryCharEntity result);
}

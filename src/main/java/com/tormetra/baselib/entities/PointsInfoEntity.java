package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One row of the points ledger reply. The screens that receive the list do not read its fields.
 */
public class PointsInfoEntity implements Serializable {
}

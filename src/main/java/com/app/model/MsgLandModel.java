/*
 * Adds no fields or methods, so everything it holds and does comes from LandModel.
 */
package com.app.model;

/**
 * The landing a server message, banner or plate carries (where a tap goes: landType with its
 * params). It is a {@link LandModel}, so LandUtil.handLand takes it as it is.
 */
public class MsgLandModel extends LandModel {

    private static final long serialVersionUID = 1L;
}

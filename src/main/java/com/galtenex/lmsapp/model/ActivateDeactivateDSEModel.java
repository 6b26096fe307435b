package com.galtenex.lmsapp.model;

/**
 * Reply to activating or deactivating a DSE or TL. The server's message and status live in Model.
 */
public class ActivateDeactivateDSEModel extends Model {
}

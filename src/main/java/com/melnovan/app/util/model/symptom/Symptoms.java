package com.melnovan.app.util.model.symptom;

/**
 * The symptoms of a body part; ListController keeps a field of it that nothing reads.
 */
public class Symptoms {
}

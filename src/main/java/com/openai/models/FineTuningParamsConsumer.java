/*
 * Passes each accepted value, along with the target function fixed at construction, to one static
 * body picked by the index. accept itself returns nothing, so every effect comes from the body
 * that runs. The target is cast anew on each call and is never invoked in this class. Indices 0 to
 * 28 name distinct bodies, and any other value, such as 29 or -1, falls to the run body.
 */
package com.openai.models;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

/** Consumer that hands each value to one of several static bodies, picked by {@code index}. */
public final class FineTuningParamsConsumer implements Consumer {

  /**
   * Fixed for the life of the instance and not range-checked; an out-of-range value silently
   * selects the default case.
   */
  public final int index;
  /**
   * Held as a plain Function1 so one class can serve every case; its real class decides which
   * indices are usable with it.
   */
  public final Function1 target;

  /**
   * Takes the target first and the index second.
   */
  public FineTuningParamsConsumer(Function1 target, int index) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final void accept(Object object) {
    // The index must match the type of the target given to the constructor: cases 0 to 4 need
    // g2_2, 5 to 18 need t2, 19 to 26 need e3_2, 27 needs k3_2, and 28 and the default need
    // RunStepMapper.
    switch (index) {
      // Cases 0 and 1 go to the fine-tuning job's supervised hyperparameters; cases 2 to 18 go to
      // the create params body, its hyperparameters and its method sections.
      case 0:
        FineTuningJob.Method.Supervised.Hyperparameters.d((g2_2) target, object);
        return;
      case 1:
        FineTuningJob.Method.Supervised.Hyperparameters.b((g2_2) target, object);
        return;
      case 2:
        FineTuningJobCreateParams.Body.e((g2_2) target, object);
        return;
      case 3:
        FineTuningJobCreateParams.Body.a((g2_2) target, object);
        return;
      case 4:
        FineTuningJobCreateParams.Body.d((g2_2) target, object);
        return;
      case 5:
        FineTuningJobCreateParams.Hyperparameters.e((t2) target, object);
        return;
      case 6:
        FineTuningJobCreateParams.Hyperparameters.a((t2) target, object);
        return;
      case 7:
        FineTuningJobCreateParams.Hyperparameters.d((t2) target, object);
        return;
      case 8:
        FineTuningJobCreateParams.Method.a((t2) target, object);
        return;
      case 9:
        FineTuningJobCreateParams.Method.d((t2) target, object);
        return;
      case 10:
        FineTuningJobCreateParams.Method.Dpo.a((t2) target, object);
        return;
      case 11:
        FineTuningJobCreateParams.Method.Dpo.Hyperparameters.f((t2) target, object);
        return;
      case 12:
        FineTuningJobCreateParams.Method.Dpo.Hyperparameters.b((t2) target, object);
        return;
      case 13:
        FineTuningJobCreateParams.Method.Dpo.Hyperparameters.g((t2) target, object);
        return;
      case 14:
        FineTuningJobCreateParams.Method.Dpo.Hyperparameters.d((t2) target, object);
        return;
      case 15:
        FineTuningJobCreateParams.Method.Supervised.a((t2) target, object);
        return;
      case 16:
        FineTuningJobCreateParams.Method.Supervised.Hyperparameters.g((t2) target, object);
        return;
      case 17:
        FineTuningJobCreateParams.Method.Supervised.Hyperparameters.c((t2) target, object);
        return;
      case 18:
        // Case 18 and case 1 both call a method named b on a supervised Hyperparameters class, but
        // on different nested classes and with different target casts, so the two cannot be
        // swapped.
        FineTuningJobCreateParams.Method.Supervised.Hyperparameters.b((t2) target, object);
        return;
      case 19:
        // Cases 19 to 26 reach function, delta block and message bodies, all with the same target
        // type.
        FunctionDefinition.a((e3_2) target, object);
        return;
      case 20:
        FunctionToolCallDelta.a((e3_2) target, object);
        return;
      case 21:
        ImageFileDeltaBlock.a((e3_2) target, object);
        return;
      case 22:
        ImageUrlDeltaBlock.a((e3_2) target, object);
        return;
      case 23:
        Message.b((e3_2) target, object);
        return;
      case 24:
        Message.g((e3_2) target, object);
        return;
      case 25:
        Message.d((e3_2) target, object);
        return;
      case 26:
        Message.Attachment.c((e3_2) target, object);
        return;
      case 27:
        MessageDelta.c((k3_2) target, object);
        return;
      case 28:
        ResponseFormatJsonSchema.JsonSchema.c((RunStepMapper) target, object);
        return;
      // Example: index 30 runs the run body n with the target cast to RunStepMapper; case 28 uses
      // that same target type.
      default:
        Run.n((RunStepMapper) target, object);
        return;
    }
  }
}

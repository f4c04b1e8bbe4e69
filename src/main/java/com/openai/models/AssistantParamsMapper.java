/*
 * Routes one argument to one of thirty static methods on the Beta assistant create, assistant
 * update and thread create-and-run parameter types, picking the method by an index fixed at
 * construction. A caller builds an instance with the index it needs and hands it on wherever a
 * Kotlin Function1 is expected. Each invoke call casts the argument to the type that index's
 * target takes and returns that target's result unchanged.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

// Single-argument function that forwards to the body selected by its index.
public final class AssistantParamsMapper implements Function1 {

    /**
     * Selects the branch in invoke. It is final, so an instance's routing never changes after
     * construction.
     */
    public final int index;

    /**
     * Accepts any int without checking, so a wrong index is not rejected here and only shows up
     * later as a call to the default target.
     */
    public AssistantParamsMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every case returns directly, so no branch falls through into the next. Example: new
        // AssistantParamsMapper(5).invoke(list) casts list to List and returns
        // BetaAssistantUpdateParams.Body.g(list).
        switch (index) {
            case 0:
                // The cast is checked at run time, so an argument of the wrong type throws
                // ClassCastException here before the target runs; a null argument passes every
                // cast.
                return BetaAssistantCreateParams.ToolResources.FileSearch.VectorStore.e((Metadata) obj);
            case 1:
                // Cast to the raw List type, so only the list itself is checked, not its elements.
                return BetaAssistantCreateParams.ToolResources.FileSearch.VectorStore.Builder.a((List) obj);
            case 2:
                return BetaAssistantCreateParams.ToolResources.FileSearch.VectorStore.Builder.b((List) obj);
            case 3:
                return BetaAssistantCreateParams.ToolResources.FileSearch.VectorStore.Builder.c((List) obj);
            case 4:
                return BetaAssistantListPageAsync.b((BetaAssistantListPageAsync) obj);
            case 5:
                return BetaAssistantUpdateParams.Body.g((List) obj);
            case 6:
                return BetaAssistantUpdateParams.Body.e((Metadata) obj);
            case 7:
                return BetaAssistantUpdateParams.Body.d((AssistantResponseFormatOption) obj);
            case 8:
                return BetaAssistantUpdateParams.Body.c((BetaAssistantUpdateParams.ToolResources) obj);
            case 9:
                return BetaAssistantUpdateParams.Body.Builder.a((List) obj);
            case 10:
                return BetaAssistantUpdateParams.Body.Builder.b((List) obj);
            case 11:
                return BetaAssistantUpdateParams.Body.Builder.c((List) obj);
            case 12:
                return BetaAssistantUpdateParams.ToolResources.d((BetaAssistantUpdateParams.ToolResources.CodeInterpreter) obj);
            case 13:
                return BetaAssistantUpdateParams.ToolResources.c((BetaAssistantUpdateParams.ToolResources.FileSearch) obj);
            case 14:
                return BetaAssistantUpdateParams.ToolResources.CodeInterpreter.Builder.c((List) obj);
            case 15:
                return BetaAssistantUpdateParams.ToolResources.CodeInterpreter.Builder.b((List) obj);
            case 16:
                return BetaAssistantUpdateParams.ToolResources.CodeInterpreter.Builder.a((List) obj);
            case 17:
                return BetaAssistantUpdateParams.ToolResources.FileSearch.Builder.b((List) obj);
            case 18:
                return BetaAssistantUpdateParams.ToolResources.FileSearch.Builder.c((List) obj);
            case 19:
                return BetaAssistantUpdateParams.ToolResources.FileSearch.Builder.a((List) obj);
            case 20:
                return BetaThreadCreateAndRunParams.Body.d((BetaThreadCreateAndRunParams.ToolResources) obj);
            case 21:
                return BetaThreadCreateAndRunParams.Body.h((List) obj);
            case 22:
                return BetaThreadCreateAndRunParams.Body.g((BetaThreadCreateAndRunParams.TruncationStrategy) obj);
            case 23:
                return BetaThreadCreateAndRunParams.Body.j((AssistantResponseFormatOption) obj);
            case 24:
                return BetaThreadCreateAndRunParams.Body.l((BetaThreadCreateAndRunParams.Thread) obj);
            case 25:
                return BetaThreadCreateAndRunParams.Body.n((AssistantToolChoiceOption) obj);
            case 26:
                return BetaThreadCreateAndRunParams.Body.c((Metadata) obj);
            case 27:
                return BetaThreadCreateAndRunParams.Body.Builder.a((List) obj);
            case 28:
                return BetaThreadCreateAndRunParams.Body.Builder.b((List) obj);
            // Catches index 29 and also every value outside 0 to 28, so a mistyped index routes to
            // Body.Builder.c instead of failing.
            default:
                return BetaThreadCreateAndRunParams.Body.Builder.c((List) obj);
        }
    }
}

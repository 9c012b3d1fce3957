package run;

/**
 * The colour combination that first made an item.
 */
public class RecipeClass {
	int[] recipe;

	public void setRecipe(int[] recipe) {
		this.recipe = recipe.clone(); // 呼び出し側は配列を使い回すので写しを持つ
	}

	public int[] getRecipe() {
		return recipe;
	}
}
